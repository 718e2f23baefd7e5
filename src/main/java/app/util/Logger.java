package app.util;

import android.util.Log;

import decoder.StringDecoder;

public class Logger {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static boolean DEBUG = false;

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }
}
