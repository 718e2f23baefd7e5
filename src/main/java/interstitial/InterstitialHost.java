/*
 * Static interstitial mediation. setup stores the context and app id and discards all adapters.
 * getOrCreate makes one adapter per tag from the registered providers and remembers it, and show
 * enforces the least interval between successful shows. Adapter callbacks are relayed to every
 * listener with a null view.
 */
package interstitial;

import android.content.Context;
import android.os.SystemClock;

import com.zenroto.seatree.AdConfig;

import ads.InterstitialProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Interstitial mediation: one adapter per ad tag, made through the registered providers.
 */
public class InterstitialHost {

    private static Context context;
    private static String appId;
    private static final List<InterstitialProvider> providers = new ArrayList<>();
    private static final List<InterstitialListener> listeners = new ArrayList<>();
    private static final Map<String, BaseInterstitialAdapter> adapters = new HashMap<>();
    private static long intervalMillis;
    /**
     * -1 marks that no successful show has happened yet, so the first show is never held back by
     * the interval.
     */
    private static long lastShownAt = -1;

    /** A provider or listener of a class already registered takes its place. */
    public static void addProvider(InterstitialProvider provider) {
        providers.removeIf(p -> p.getClass() == provider.getClass());
        providers.add(provider);
    }

    public static void addListener(InterstitialListener listener) {
        listeners.removeIf(l -> l.getClass() == listener.getClass());
        listeners.add(listener);
    }

    /** A new setup drops the adapters made for the one before, and their last show. */
    public static void setup(Context ctx, String id, String slot) {
        context = ctx;
        appId = id;
        lastShownAt = -1;
        // Adapters are recycled before the map is cleared, so their subclasses can free their ad
        // data.
        for (BaseInterstitialAdapter adapter : adapters.values()) {
            adapter.recycle();
        }
        adapters.clear();
    }

    static BaseInterstitialAdapter get(String tag) {
        return adapters.get(tag);
    }

    static BaseInterstitialAdapter getOrCreate(String tag) {
        BaseInterstitialAdapter adapter = adapters.get(tag);
        if (adapter != null) {
            return adapter;
        }
        // Types follow AdConfig.interstitialLimits order, and within each type providers follow
        // registration order. The first adapter made gets the tag and is stored, so later calls
        // answer the same one; when none is made, nothing is stored and null comes back.
        for (int type : AdConfig.interstitialLimits) {
            for (InterstitialProvider provider : providers) {
                adapter = provider.createAdapter(context, type, appId);
                if (adapter != null) {
                    adapter.tag = tag;
                    adapters.put(tag, adapter);
                    return adapter;
                }
            }
        }
        return null;
    }

    static void setInterval(long millis) {
        intervalMillis = millis;
    }

    /** Shows the tag's ad unless the last show was less than the interval ago. */
    static void show(String tag) {
        long now = SystemClock.elapsedRealtime();
        // With an interval of 30000 ms and the last show at 100000, a call at 120000 is dropped
        // silently, while one at 130000 goes ahead.
        if (lastShownAt >= 0 && now - lastShownAt < intervalMillis) {
            return;
        }
        BaseInterstitialAdapter adapter = adapters.get(tag);
        // A tag that was never preloaded has no adapter, and the call is dropped without telling
        // listeners.
        if (adapter == null) {
            return;
        }
        // Only a show the adapter accepts restarts the interval; a refused show is reported as a
        // show failure.
        if (adapter.show()) {
            lastShownAt = now;
        } else {
            onAdShowFailed(adapter, "not ready");
        }
    }

    static void onAdLoaded(BaseInterstitialAdapter ad) {
        each(l -> l.onAdLoaded(null, ad));
    }

    static void onAdLoadFailed(BaseInterstitialAdapter ad) {
        each(l -> l.onAdLoadFailed(null, ad));
    }

    static void onAdShowFailed(BaseInterstitialAdapter ad, String error) {
        each(l -> l.onAdShowFailed(null, ad, null, error));
    }

    static void onAdShown(BaseInterstitialAdapter ad) {
        each(l -> l.onAdShown(null, ad));
    }

    static void onAdClosed(BaseInterstitialAdapter ad) {
        each(l -> l.onAdClosed(null, ad));
    }

    static void onAdClicked(BaseInterstitialAdapter ad) {
        each(l -> l.onAdClicked(null, ad));
    }

    private static void each(Consumer<InterstitialListener> event) {
        // A copy is iterated so that listeners may change the list from inside a callback.
        for (InterstitialListener listener : new ArrayList<>(listeners)) {
            event.accept(listener);
        }
    }
}
