/*
 * Wraps one ATInterstitialWrapper per adapter behind the BaseInterstitialAdapter contract. The
 * constructor builds a listener that forwards SDK load, display, hide and click events to the base
 * notify methods, and starts a new load as soon as an ad is closed. loadAd refuses to start while
 * a load is in progress, and reports loaded at once when an ad is already ready. show displays a
 * ready ad; otherwise it starts a load and returns false. Readiness comes from the wrapper when
 * hasConfig is true, and otherwise from the inherited ready flag.
 */
package ads2;

import android.content.Context;

import com.anythink.ATInterstitialWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import codec.StringDecoder;
import app.util.Logger;
import interstitial.BaseInterstitialAdapter;
import app.ads.AdSetup;
import app.session.SessionState;

import java.util.Map;

/**
 * MAX的插屏广告加载器
 */
public class MaxInterstitialAdapter extends BaseInterstitialAdapter {
    private String TAG = StringDecoder.decode(new byte[]{}, "");
    private ATInterstitialWrapper interstitialAd = null;
    private MaxAdListener adListener = null;

    public MaxInterstitialAdapter(Context context, String unitId) {
        super(context, unitId);
        if (isTestMode()) {
            this.unitId = StringDecoder.decode(new byte[]{}, "");
        }
        adListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + maxAd.getAdUnitId() +
                        StringDecoder.decode(new byte[]{}, "") + maxAd.getNetworkName());
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + errorCode);
                // The error code is only logged; notifyLoadFailed receives no details.
                notifyLoadFailed();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + maxAd.getAdUnitId() +
                        StringDecoder.decode(new byte[]{}, "") + maxAd.getNetworkName());
                notifyDisplayed();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                notifyHidden();
                // Reloading right after the ad closes prepares the next show, and loadAd's guards
                // stop duplicate requests.
                loadAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                notifyClicked();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int i) {

            }
        };

        // The wrapper uses this.unitId after the test-mode check and SessionState.activity, which
        // must already be set when the adapter is built.
        interstitialAd = new ATInterstitialWrapper(this.unitId, SessionState.activity);
        interstitialAd.setListener(adListener);
    }

    @Override
    protected boolean show() {
        if (isAdReady()) {
            interstitialAd.showAd();
            return true;
        }
        // A show with no ready ad triggers a load, so a later call can succeed.
        loadAd();
        return false;
    }

    @Override
    protected Map<String, String> getNetworkConfig() {
        return AdSetup.extras;
    }

    @Override
    protected void clearData() {
    }

    @Override
    protected boolean isAdReady() {
        // With config present the SDK wrapper decides readiness; without it, the base class's
        // ready flag is returned instead.
        if (hasConfig()) {
            return interstitialAd != null && interstitialAd.isReady();
        } else {
            return ready;
        }
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public void loadAd() {
        // While a load is in flight, the call is logged and dropped rather than queued.
        if (loading) {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (isAdReady()) {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            // An ad that is already ready is reported as loaded again, and no new request is made.
            notifyLoaded();
            return;
        }

        // Base bookkeeping and the loading notification both happen before the SDK request is
        // issued.
        super.loadAd();
        notifyLoading();

        interstitialAd.loadAd();
    }

    public boolean isTestMode() {
        return false;
    }
}
