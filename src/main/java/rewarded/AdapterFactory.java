/*
 * A factory answers null for a type it does not serve; RewardedHost then tries the next factory or
 * type.
 */
package rewarded;

import android.app.Activity;

/**
 * Makes the rewarded adapter of one network type.
 */
public abstract class AdapterFactory {

    public abstract BaseRewardedAdapter createAdapter(Activity activity, int type, String appKey);
}
