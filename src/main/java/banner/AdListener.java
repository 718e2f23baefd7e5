/*
 * Receives every banner event banner.AdHost reports; each callback gets an AdEvent naming the ad,
 * plus its view when one is attached.
 */
package banner;

import adview.AdEvent;

public interface AdListener {

    void onAdLoaded(AdEvent event);

    void onAdLoadFailed(AdEvent event);

    void onAdShown(AdEvent event);

    void onAdShowFailed(AdEvent event);

    void onAdClicked(AdEvent event);

    void onAdClosed(AdEvent event);
}
