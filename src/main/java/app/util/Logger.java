/*
 * Wraps android.util.Log so output appears only while the public DEBUG flag is true, which starts
 * false; the verbose methods just delegate to v, and the one-argument forms log under the decoded
 * default TAG.
 */
package app.util;

import android.util.Log;

import codec.StringDecoder;

public class Logger {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static boolean DEBUG = false;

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

    public static void verbose(String msg) {
        v(msg);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
}
