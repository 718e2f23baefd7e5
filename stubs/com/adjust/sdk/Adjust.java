// Stand-in for the Adjust attribution SDK: holds this install's Adjust id (a UUID made once the
// SDK is started with an app token; null before) and logs tracked events with tag "Adjust".
package com.adjust.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";
    private static volatile String adid;

    /** Starts the stand-in for an app token; only called by com.appsflyer.AdjustSdk.init. */
    public static synchronized void initialise(String appToken) {
        if (TextUtils.isEmpty(appToken) || adid != null) {
            return;
        }
        adid = UUID.randomUUID().toString();
        Log.i(TAG, "adid " + adid);
    }

    public static String getAdid() {
        return adid;
    }

    /**
     * Only logs the event in this stub, unlike the Adjust SDK, which queues it and sends it to
     * Adjust's servers.
     */
    public static void trackEvent(AdjustEvent event) {
        if (event == null) {
            Log.i(TAG, "trackEvent null");
            return;
        }
        String line = "trackEvent " + event.getEventToken();
        if (event.getRevenue() != null) {
            line += " " + event.getRevenue() + " " + event.getCurrency();
        }
        Log.i(TAG, line);
    }
}
