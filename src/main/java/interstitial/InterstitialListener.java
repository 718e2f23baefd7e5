/*
 * Receives interstitial events from InterstitialHost, which always passes null for adView, and
 * passes null for reward in onAdShowFailed along with the error text.
 */
package interstitial;

import android.view.View;

public interface InterstitialListener {

    void onAdLoaded(View adView, BaseInterstitialAdapter ad);

    void onAdLoadFailed(View adView, BaseInterstitialAdapter ad);

    void onAdShowFailed(View adView, BaseInterstitialAdapter ad, Object reward, String errorString);

    void onAdClicked(View adView, BaseInterstitialAdapter ad);

    void onAdShown(View adView, BaseInterstitialAdapter ad);

    void onAdClosed(View adView, BaseInterstitialAdapter ad);
}
