/*
 * Static banner mediation for the whole process. load gets or makes a placement's adapter in
 * BannerManager and starts it, show records a view under the placement and renders at once if the
 * ad is loaded, and adapter callbacks look that view up to render or to build listener events.
 * setup must come first, because adapters are made from its context and app id.
 */
package banner;

import android.content.Context;

import com.zenroto.seatree.AdConfig;

import adview.AdEvent;
import ads.BannerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Banner mediation: makes adapters through the registered providers, loads them per placement,
 * renders them into the banner views attached to a placement and reports to the listeners.
 */
public class AdHost {

    private static Context context;
    private static String appId;
    private static final List<BannerProvider> providers = new ArrayList<>();
    private static final List<AdListener> listeners = new ArrayList<>();
    /**
     * One view per placement: a second show for the same placement replaces the first.
     */
    private static final Map<String, AdEvent> attached = new HashMap<>();

    public static void setup(Context ctx, String id) {
        context = ctx;
        appId = id;
    }

    /** A provider or listener of a class already registered takes its place. */
    public static void addProvider(BannerProvider provider) {
        // Matched by exact runtime class, and the newcomer goes last in the order.
        providers.removeIf(p -> p.getClass() == provider.getClass());
        providers.add(provider);
    }

    public static void addListener(AdListener listener) {
        listeners.removeIf(l -> l.getClass() == listener.getClass());
        listeners.add(listener);
    }

    /**
     * Recycles every adapter and forgets attached views without hiding them or telling listeners.
     */
    public static void clearAll() {
        attached.clear();
        BannerManager.getInstance().removeAll();
    }

    /**
     * An adapter that is already loading or loaded is left alone, so show can call load freely. A
     * new adapter is stored before loadAd so that its callbacks can find it by placement.
     */
    public static void load(String placement) {
        BaseBannerAdapter adapter = BannerManager.getInstance().get(placement);
        if (adapter == null) {
            adapter = createAdapter();
            if (adapter == null) {
                return;
            }
            BannerManager.getInstance().put(placement, adapter);
        } else if (adapter.loading || adapter.isLoaded()) {
            return;
        }
        adapter.loadAd(new AdLoadParams(placement));
    }

    /**
     * Types follow AdConfig.bannerLimits order, and within each type providers follow registration
     * order. With bannerLimits {5}, BannerProvider's MaxBannerAdapter is the first adapter made.
     */
    private static BaseBannerAdapter createAdapter() {
        for (int type : AdConfig.bannerLimits) {
            for (BannerProvider provider : providers) {
                BaseBannerAdapter adapter = provider.createAdapter(context, type, appId);
                if (adapter != null) {
                    return adapter;
                }
            }
        }
        return null;
    }

    /** Shows the placement's banner in the view as soon as it is loaded. */
    public static void show(String placement, AdEvent view) {
        attached.put(placement, view);
        load(placement);
        BaseBannerAdapter adapter = BannerManager.getInstance().get(placement);
        if (adapter != null) {
            view.describe(adapter.getName(), adapter.getUnitId());
            if (adapter.isLoaded()) {
                adapter.showBanner(view);
            }
        }
    }

    /** Takes the banner out of the view and lets the placement's adapter go. */
    public static void hide(String placement, AdEvent view) {
        attached.remove(placement);
        BaseBannerAdapter adapter = BannerManager.getInstance().get(placement);
        if (adapter != null) {
            adapter.hideBanner(view);
            BannerManager.getInstance().remove(placement);
            // describe runs after the adapter is recycled, so onAdClosed still gets its name and
            // unit id.
            view.describe(adapter.getName(), adapter.getUnitId());
        }
        each(l -> l.onAdClosed(view));
    }

    public static void onShown(AdEvent view) {
        each(l -> l.onAdShown(view));
    }

    /**
     * Listeners hear first, then the banner renders into the view attached for the placement, if
     * there is one.
     */
    static void onLoaded(BaseBannerAdapter adapter) {
        AdEvent event = eventFor(adapter);
        each(l -> l.onAdLoaded(event));
        AdEvent view = attached.get(adapter.placement);
        if (view != null) {
            adapter.showBanner(view);
        }
    }

    static void onLoadFailed(BaseBannerAdapter adapter, int errorCode, String errorMessage) {
        AdEvent event = eventFor(adapter);
        event.setError(errorCode, errorMessage, adapter.placement);
        each(l -> l.onAdLoadFailed(event));
    }

    static void onClicked(BaseBannerAdapter adapter) {
        AdEvent event = eventFor(adapter);
        each(l -> l.onAdClicked(event));
    }

    /**
     * Without an attached view, a new viewless event is made on each call.
     */
    private static AdEvent eventFor(BaseBannerAdapter adapter) {
        AdEvent event = attached.get(adapter.placement);
        if (event == null) {
            event = new AdEvent(null, null, true);
        }
        event.describe(adapter.getName(), adapter.getUnitId());
        return event;
    }

    private static void each(Consumer<AdListener> event) {
        // A copy is iterated so that a listener may add listeners during a callback.
        for (AdListener listener : new ArrayList<>(listeners)) {
            event.accept(listener);
        }
    }
}
