// Stand-in for the bundled wrapper that starts Adjust attribution: with a non-empty app token it
// gives this install an Adjust id (see com.adjust.sdk.Adjust); logs its calls with tag "Adjust".
package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;

public class AdjustSdk {
    private static final String TAG = "Adjust";

    public static void init(Context context, String appToken) {
        Log.i(TAG, "init " + appToken);
        if (!TextUtils.isEmpty(appToken)) {
            Adjust.initialise(appToken);
        }
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
