/*
 * Builds rewarded-ad adapters by numeric type. Only type 5 is mapped, to the Max adapter with the
 * given app key; any other type is logged and yields null.
 */
package ads;

import android.app.Activity;

import ads2.MaxRewardedAdapter;
import codec.StringDecoder;
import app.util.Logger;
import rewarded.AdapterFactory;
import rewarded.BaseRewardedAdapter;

public class AdFactory extends AdapterFactory {

    @Override
    public BaseRewardedAdapter createAdapter(Activity activity, int type, String appKey) {
        Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + type);
        switch (type) {
            case 5:
                return new MaxRewardedAdapter(activity, appKey);
        }
        return null;
    }
}
