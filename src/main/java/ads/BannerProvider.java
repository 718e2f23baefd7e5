/*
 * Maps a network type code to a banner adapter: type 5 gives a MaxBannerAdapter for the unit id,
 * and every other type gives null.
 */
package ads;

import android.content.Context;

import ads2.MaxBannerAdapter;
import banner.BaseBannerAdapter;

public class BannerProvider {

    public BaseBannerAdapter createAdapter(Context context, int type, String unitId) {
        switch (type) {
            case 5:
                return new MaxBannerAdapter(context, unitId);
        }
        return null;
    }
}
