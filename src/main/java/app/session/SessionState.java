/*
 * Holds process-wide static state that other code reads directly: eight string keys decoded once
 * at class load, the current Activity and its class, one shared Gson instance and the registered
 * AppListener. activity and activityClass stay null until init runs, and listener until
 * setListener runs.
 */
package app.session;

import android.app.Activity;

import codec.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import callback.AppListener;

/**
 * 用来保存在app当中存储的中间数值
 * 包括当前activity的引用
 */
public class SessionState {

    public static final String facebookUidKey = StringDecoder.decode(new byte[]{}, "");
    public static final String adwordsReferrerKey = StringDecoder.decode(new byte[]{}, "");
    public static final String launcherTypeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firebaseTokenKey = StringDecoder.decode(new byte[]{}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");
    public static final String KEY_REPORT_ERROR = StringDecoder.decode(new byte[]{}, "");
    public static final String uid = StringDecoder.decode(new byte[]{}, "");
    public static final String resumeLauncherKey = StringDecoder.decode(new byte[]{}, "");

    public static Activity activity;
    public static Class activityClass = null;
    public static Gson gson = new GsonBuilder().create();
    public static AppListener listener;

    /**
     * Passing null throws NullPointerException at getClass, after activity has already been set to
     * null.
     */
    public static void init(Activity ctx) {
        activity = ctx;
        activityClass = activity.getClass();
    }

    public static void setListener(AppListener listener) {
        SessionState.listener = listener;
    }
}
