// Stand-in for Umeng's analytics agent: logs every event, page, sign-in and error report it gets
// with tag "MobclickAgent", one line each: the method name followed by its values.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Every method here only writes a log line, unlike Umeng's agent, which collects these events and
 * uploads them to its servers.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + params + " " + value);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + name(context));
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + name(context));
    }

    public static void onProfileSignIn(String userId) {
        Log.i(TAG, "onProfileSignIn " + userId);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }

    private static String name(Context context) {
        return context == null ? null : context.getClass().getSimpleName();
    }
}
