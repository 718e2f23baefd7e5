/*
 * Rewarded mediation. The static activity, app id, factories and listeners are shared by all
 * hosts, while each instance owns one adapter for its tag, made at construction. Each host relays
 * its adapter's callbacks to the shared listeners and then to its own. setup and addProvider must
 * run before a host is built, or the constructor finds no factory and the adapter stays null until
 * loadAd.
 */
package rewarded;

import android.app.Activity;

import com.zenroto.seatree.AdConfig;
import com.zenroto.seatree.SdkState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Rewarded mediation: each host holds one adapter for its tag, made through the registered
 * factories, and reports its events to the registered listeners and to its own listener.
 */
public class RewardedHost {

    private static Activity activity;
    private static String appId;
    private static final List<AdapterFactory> factories = new ArrayList<>();
    private static final List<RewardedListener> listeners = new ArrayList<>();

    final String tag;
    private BaseRewardedAdapter adapter;
    private RewardedListener listener;

    public static void setup(Activity context, String id) {
        activity = context;
        appId = id;
    }

    /** A factory or listener of a class already registered takes its place. */
    public static void addProvider(AdapterFactory factory) {
        factories.removeIf(f -> f.getClass() == factory.getClass());
        factories.add(factory);
    }

    public static void addListener(RewardedListener rewardedListener) {
        listeners.removeIf(l -> l.getClass() == rewardedListener.getClass());
        listeners.add(rewardedListener);
    }

    /**
     * Sets SdkState ready; it touches no host or adapter.
     */
    public static void start(String placement) {
        SdkState.setReady(true);
    }

    public RewardedHost(String tag) {
        this.tag = tag;
        adapter = createAdapter();
    }

    /**
     * Types follow AdConfig.rewardLimits order, and factories follow registration order. The first
     * adapter made is bound to this host, so its callbacks come back here. Factories get the
     * static activity and app id, which are null before setup.
     */
    private BaseRewardedAdapter createAdapter() {
        for (int type : AdConfig.rewardLimits) {
            for (AdapterFactory factory : factories) {
                BaseRewardedAdapter created = factory.createAdapter(activity, type, appId);
                if (created != null) {
                    created.host = this;
                    return created;
                }
            }
        }
        return null;
    }

    public void setListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    /** A recycled host makes a new adapter, which starts loading on its own. */
    public void loadAd() {
        if (adapter == null) {
            adapter = createAdapter();
        } else {
            adapter.loadAd();
        }
    }

    public boolean isAdReady() {
        // Expired ads count as not ready, so show reports them as failures instead of playing
        // them.
        return adapter != null && adapter.isAdReady() && !adapter.isExpired();
    }

    public void show() {
        if (isAdReady()) {
            adapter.show();
        } else if (adapter != null) {
            // Held in a local so every listener gets the same adapter, even if a callback recycles
            // this host.
            BaseRewardedAdapter ad = adapter;
            each(l -> {
                l.onAdShowFailed(ad, 0, "not ready");
                l.onAdError(ad, 0, "not ready");
            });
        }
    }

    public void recycle() {
        if (adapter != null) {
            adapter.recycle();
            // From here on isAdReady answers false, and show stays silent until loadAd builds a
            // new adapter.
            adapter = null;
        }
    }

    /** Each event reaches the registered listeners, then this host's own. */
    private void each(Consumer<RewardedListener> event) {
        // Copied so that listeners may register others during a callback without disturbing this
        // pass.
        List<RewardedListener> targets = new ArrayList<>(listeners);
        if (listener != null) {
            targets.add(listener);
        }
        for (RewardedListener l : targets) {
            event.accept(l);
        }
    }

    void onLoaded(BaseRewardedAdapter ad) {
        each(l -> l.onAdLoaded(ad));
    }

    void onLoadFailed(BaseRewardedAdapter ad, int errorCode, String errorMsg) {
        each(l -> {
            l.onAdLoadFailed(ad);
            l.onAdError(ad, errorCode, errorMsg);
        });
    }

    void onDisplayed(BaseRewardedAdapter ad) {
        each(l -> {
            l.onAdShown(ad);
            l.onAdDisplayed(ad);
        });
    }

    void onClicked(BaseRewardedAdapter ad) {
        each(l -> l.onAdClicked(ad));
    }

    void onRewarded(BaseRewardedAdapter ad) {
        each(l -> {
            l.onAdRewarded(ad);
            l.onUserRewarded(ad);
        });
    }

    void onHidden(BaseRewardedAdapter ad) {
        each(l -> {
            l.onAdHidden(ad);
            l.onAdClosed(ad);
        });
    }
}
