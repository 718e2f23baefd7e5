// Stand-in for the bundled SDK's event module start-up: records that it was started and for which package.
package com.appsflyer.events;

import android.content.Context;
import android.util.Log;

public class Events {
    private static final String TAG = "Events";
    private static volatile boolean initialised;

    public static void init(Context context) {
        String pkg = context == null ? null : context.getPackageName();
        Log.i(TAG, "init " + pkg + (initialised ? " (again)" : ""));
        initialised = true;
    }
}
