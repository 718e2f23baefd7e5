// Stand-in for the bundled SDK's log switch: keeps the debug flag it is given.
package com.appsflyer;

import android.util.Log;

public class LogTools {
    private static final String TAG = "LogTools";
    private static volatile boolean debug;

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
        Log.i(TAG, "setIsDebug " + debug);
    }
}
