// Stand-in for the bundled ad mediation SDK's start-up: records the keys it is given (application
// side) and the activity it is started for; a completion callback, when given, runs on the main thread.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class MediationSdk {
    private static final String TAG = "MediationSdk";
    private static volatile boolean initialised;

    public static void init(Context context, String appKey, String appSecret, String channel,
                            Map<String, Object> extras, Runnable onInitialised) {
        initialised = true;
        Log.i(TAG, "init " + appKey + " " + appSecret + " " + channel + " " + extras);
        if (onInitialised != null) {
            new Handler(Looper.getMainLooper()).post(onInitialised);
        }
    }

    public static void initSdk(Activity activity) {
        String name = activity == null ? null : activity.getClass().getSimpleName();
        Log.i(TAG, "initSdk " + name + (initialised ? "" : " (before init)"));
    }
}
