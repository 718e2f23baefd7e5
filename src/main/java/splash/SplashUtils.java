/*
 * Covers an activity with a full-screen view drawn from the seatree background drawable, and later
 * removes it. init and hide find that view through the tag name passed to both, so each pair of
 * calls must use the same name.
 */
package splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenroto.seatree.R;

/**
 * 启动页：盖在 activity 之上，直到 hide
 */
public class SplashUtils {

    /**
     * Adds a new view on every call. Two inits with one name stack two views, and hide removes
     * only the one findViewWithTag returns first.
     */
    public static void init(Activity activity, String name) {
        View splash = new View(activity);
        splash.setTag(name);
        splash.setBackgroundResource(R.drawable.seatree_background);
        // The decor view keeps the splash above whatever content the activity sets later.
        ((ViewGroup) activity.getWindow().getDecorView()).addView(splash,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hide(Activity activity, String name) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View splash = decor.findViewWithTag(name);
        // A name with no matching view, such as a second hide, leaves the decor unchanged.
        if (splash != null) {
            decor.removeView(splash);
        }
    }
}
