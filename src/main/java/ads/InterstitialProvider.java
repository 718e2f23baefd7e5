/*
 * Maps a network type code to an interstitial adapter: type 5 gives a MaxInterstitialAdapter for
 * the unit id, and every other type gives null, which InterstitialHost skips.
 */
package ads;

import android.content.Context;

import ads2.MaxInterstitialAdapter;
import interstitial.BaseInterstitialAdapter;

public class InterstitialProvider {

    public BaseInterstitialAdapter createAdapter(Context context, int type, String unitId) {
        switch (type) {
            case 5:
                return new MaxInterstitialAdapter(context, unitId);
        }
        return null;
    }
}
