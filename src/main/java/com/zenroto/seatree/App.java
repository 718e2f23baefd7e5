/*
 * Application subclass that, at process start, publishes itself as a static instance and
 * initializes the analytics, attribution and ad SDKs. It then installs a default
 * uncaught-exception handler that drops certain crashes on non-main threads and forwards
 * EventCallbacks event values to MobclickAgent before running the main setup. One Gson and one
 * OkHttpClient are created per process and handed out by static getters. Order in onCreate
 * matters: instance is set before any SDK init, and the Gson check, ad setup and advertising-ID
 * fetch run only after the crash handler is installed.
 */
package com.zenroto.seatree;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.appsflyer.AdjustSdk;
import com.appsflyer.LogTools;
import com.appsflyer.MediationSdk;
import com.appsflyer.PublishSdk;
import com.appsflyer.events.Events;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import okhttp3.OkHttpClient;

import app.ads.AdSetup;
import core.EventCallbacks;
import codec.StringDecoder;
import listener.EventValueListener;
import app.util.Logger;
import app.update.AppInfo;
import app.session.SessionState;
import app.util.DeviceUtils;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static App instance;
    private static Gson gson = new Gson();
    private static OkHttpClient sOkHttpClient = new OkHttpClient();
    /**
     * Both start as empty strings, and nothing in this class assigns them later.
     */
    public static String UID = "";
    public static String INVITE_CODE = "";


    public static Gson getGson() {
        return gson;
    }


    public static OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.DEBUG = false;
        initSDK();
        fixGMSException();
        // Passes each event reported through EventCallbacks to MobclickAgent unchanged, with the
        // same context, name, params and value.
        EventCallbacks.setEventValueListener(new EventValueListener() {
            @Override
            public void onEventValue(Context context, String event, Map<String, String> params, int value) {
                MobclickAgent.onEventValue(context, event, params, value);
            }
        });
        initMain();
    }

    private void initSDK() {
        LogTools.setIsDebug(false);
        Events.init(this);
        // Each SDK gets its key strings from StringDecoder at the moment of the call.
        AdjustSdk.init(this, StringDecoder.decode(new byte[]{}, ""));
        PublishSdk.init(this, StringDecoder.decode(new byte[]{}, ""));
        // MediationSdk takes two decoded strings, then an empty string and two nulls for its
        // remaining parameters.
        MediationSdk.init(this,
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                "", null, null);
    }

    private void initMain() {
        testGson();
        DeviceUtils.closeAndroidPDialog();
        AdSetup.init(this);
        fetchIDFA();
        SdkHub.getInstance().init(this);
    }

    /**
     * Serializes an AppInfo that has only its name set and compares the JSON with an expected
     * decoded string. A mismatch is only logged, with the actual JSON appended, so startup carries
     * on either way.
     */
    private void testGson() {
        AppInfo info = new AppInfo();
        info.setName(StringDecoder.decode(new byte[]{}, ""));
        String s = getGson().toJson(info);
        if (!TextUtils.equals(s, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + s);
        }
    }

    /**
     * Any exception while installing the handler is swallowed, so a failure here cannot stop
     * onCreate.
     */
    private void fixGMSException() {
        try {
            handleGMSException();
        } catch (Exception e) {
            // Ignore
        }
    }

    private void handleGMSException() {
        // The previous default handler is captured first so that crashes which do not match are
        // still passed on to it.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        final Thread.UncaughtExceptionHandler newHandler = (thread, ex) -> {
            // GMS exceptions on background threads are swallowed
            if (!isGMSException(thread, ex)) {
                oldHandler.uncaughtException(thread, ex);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(newHandler);
    }

    /**
     * 如果能隐蔽无影响崩溃只有GMS的，则直接勿略，线程是主线程的则不处理
     */
    private boolean isGMSException(Thread thread, Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Thread id 1 is treated as the main thread, so crashes there always go to the previous
        // handler.
        if (thread.getId() == 1L) {
            return false;
        }
        // Matches only when the top stack frame's text contains one decoded marker and the message
        // contains another. An empty stack trace or a null message gives false.
        return ex.getStackTrace() != null && ex.getStackTrace().length > 0 &&
                ex.getStackTrace()[0].toString().contains(
                StringDecoder.decode(new byte[]{}, "")) &&
                ex.getMessage() != null && ex.getMessage().contains(StringDecoder.decode(new byte[]{}, ""));
    }

    //region ------------------------------ about IDFA
    private void fetchIDFA() {
        // AdvertisingIdClient blocks and must not be called on the main thread, so the lookup runs
        // on a new thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.this);
                    String advertId = idInfo.getId();
                    idInfo.isLimitAdTrackingEnabled();
                    // Any failure, for example when Play services are unavailable, is ignored and
                    // leaves the key unwritten.
                    DeviceUtils.putAndCommitKey(App.this, SessionState.idfaKey, advertId);
                } catch (Exception e) {
                    // Ignore
                }
            }
        }.start();
    }
    //endregion
}
