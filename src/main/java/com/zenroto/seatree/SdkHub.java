/*
 * Reads the Play Install Referrer, saves the referrer string and reports selected query parameters
 * from it as an analytics event. init opens an InstallReferrerClient; on a successful setup it
 * fetches the details, passes a non-empty referrer to storeReferrer, and then ends the connection.
 * When the service disconnects, init runs again, at once for the first 100 retries and afterwards
 * every 3 minutes through a shared Handler until the count reaches 120; once a referrer has been
 * found, retries also switch to the 3-minute spacing. The retry count and found flag are static,
 * while the client and scheduled runnable belong to the single instance.
 */
package com.zenroto.seatree;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.session.SessionState;
import codec.StringDecoder;
import app.util.DeviceUtils;
import util.EventUtils;

/**
 * 读取安装来源（Install Referrer），保存并上报其中的参数
 */
public class SdkHub {
    public static String TAG = StringDecoder.decode(new byte[]{}, "");
    //region init
    private InstallReferrerClient referrerClient;
    private Runnable runnable = null;
    /**
     * Static, so these values are shared by every init call and survive the client being rebuilt.
     */
    private static boolean referrerFound = false;
    private static int retryCount = 0;

    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so that must be
     * a thread with a Looper, normally the main thread; delayed retries run there.
     */
    private static final Handler handler = new Handler();

    //region Singleton
    private static class InstanceHolder {
        /**
         * The holder class defers creating the instance until getInstance is first called, and
         * class initialisation makes that creation thread-safe.
         */
        private static final SdkHub INSTANCE = new SdkHub();
    }

    public static SdkHub getInstance() {
        return SdkHub.InstanceHolder.INSTANCE;
    }

    private SdkHub() {
    }
    //endregion

    public void init(final Context context) {
        // Restricted contexts are skipped, so no connection is made.
        if(context.isRestricted()) {
            return;
        }

        // Each call builds a new client and overwrites the field; the listener reads the field,
        // not a captured client.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            // Details are only accepted when at least one timestamp is positive;
                            // zero on both is treated as no referrer data.
                            if (response.getInstallBeginTimestampSeconds() > 0 || response.getReferrerClickTimestampSeconds() > 0) {
                                String referrerUrl = response.getInstallReferrer();

                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrerUrl);

                                // Only a non-empty referrer is stored and marks the referrer as
                                // found.
                                if (!TextUtils.isEmpty(referrerUrl)) {
                                    storeReferrer(context.getApplicationContext(), referrerUrl);
                                    referrerFound = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                }

                // The connection is ended after every setup result, including codes not handled
                // above.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }

                // Example: with nothing found, disconnects reconnect at once while retryCount is 0
                // to 99; after that, or once a referrer is found, each disconnect increments the
                // count and schedules init 3 minutes later, until the count reaches 120, when any
                // pending run is removed and retrying stops.
                if (referrerFound || retryCount >= 100) {
                    retryCount++;

                    if (retryCount >= 120) {
                        //重试次数达到上限后，停掉重复获取的任务
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    }

                    //每 3 分钟获取一次
                    if (runnable == null) {
                        // The runnable is created once and reused, keeping the context of the call
                        // that created it; each postDelayed adds another pending run of it.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    handler.postDelayed(runnable, 3 * 60 * 1000);
                } else {
                    retryCount++;
                    init(context.getApplicationContext());
                }
            }
        });
    }

    private void storeReferrer(Context context, String url) {
        // Parameters are tracked from the full referrer before it is truncated.
        trackReferrerParams(context, url);

        // The stored value keeps only the first 1024 characters, so a 1500-character referrer
        // keeps characters 0 to 1023.
        int maxLen = 1024;
        if (url.length() > maxLen) {
            url = url.substring(0, maxLen);
        }
        DeviceUtils.putAndCommitKey(context, SessionState.adwordsReferrerKey, url);
        // The listener is notified once and then cleared, so later referrers are stored but not
        // delivered.
        if (SessionState.listener != null) {
            SessionState.listener.onReferrerReceived(url);
            SessionState.listener = null;
        }
    }

    private void trackReferrerParams(Context context, String url) {
        // A decoded prefix is joined to the referrer before parsing, and query parameters are then
        // read from the result.
        String fullUrl = StringDecoder.decode(new byte[]{}, "") + url;
        Uri uri = Uri.parse(fullUrl);

        List<String> targetParams = Arrays.asList(
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        );

        // LinkedHashMap keeps parameters in the listed order; names missing or empty in the
        // referrer are left out, and the event is sent even when the map is empty.
        final Map<String, String> infoMap = new LinkedHashMap<>();
        for (String param : targetParams) {
            putParam(uri, param, infoMap);
        }

        for (Map.Entry<String, String> info : infoMap.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + info.getKey() + StringDecoder.decode(new byte[]{}, "") + info.getValue());
        }

        // track event
        EventUtils.onEvent(context, StringDecoder.decode(new byte[]{}, ""), infoMap);
    }

    private void putParam(Uri uri, String name, Map<String, String> param) {
        // getQueryParameter returns the first decoded value for the name, or null when it is
        // absent.
        String value = uri.getQueryParameter(name);
        if (!TextUtils.isEmpty(value)) {
            param.put(name, value);
        }
    }
    //endregion
}
