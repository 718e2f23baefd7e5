// Stand-in for the bundled Google Play billing SDK: a store with no products and no purchases.
// init() connects it; every purchase attempt ends unpaid ("item unavailable"), product queries
// finish with nothing found, prices are "". Listener answers come on the main thread; every call
// is logged with tag "BillingSdk".
package com.appsflyer.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class BillingSdk {
    private static final String TAG = "BillingSdk";
    /** Store result code: the requested item is not available for purchase. */
    private static final int RESULT_ITEM_UNAVAILABLE = 4;

    private static volatile BillingListener listener;
    private static volatile Activity activity;
    private static volatile boolean initialised;
    private static volatile String userId;
    private static Handler mainHandler;

    public static void init(Activity host, BillingListener billingListener) {
        activity = host;
        listener = billingListener;
        initialised = true;
        Log.i(TAG, "init " + name(host));
    }

    public static void onResume(Activity host) {
        Log.i(TAG, "onResume " + name(host));
    }

    public static void onDestroyed(Activity host) {
        Log.i(TAG, "onDestroyed " + name(host));
        if (host != null && host == activity) {
            activity = null;
            listener = null;
            initialised = false;
        }
    }

    public static void onLoginSuccess(String uid) {
        userId = uid;
        Log.i(TAG, "onLoginSuccess " + uid);
    }

    public static void queryProductDetails(String[] tags, String[] values) {
        Log.i(TAG, "queryProductDetails " + Arrays.toString(tags) + " " + Arrays.toString(values)
                + " -> no products");
        final BillingListener l = listener;
        if (l != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onBillingQueryItemDetailsFinished();
                }
            });
        }
    }

    public static void queryPurchaseHistory() {
        Log.i(TAG, "queryPurchaseHistory " + userId + " -> no purchases");
    }

    public static boolean isBillingInitSuccess() {
        Log.i(TAG, "isBillingInitSuccess " + initialised);
        return initialised;
    }

    public static void launchBillingFlow(String sku) {
        Log.i(TAG, "launchBillingFlow " + sku + " -> " + RESULT_ITEM_UNAVAILABLE);
        final BillingListener l = listener;
        if (l != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onBillingPurchasesResult(RESULT_ITEM_UNAVAILABLE);
                }
            });
        }
    }

    public static String getProductPrice(String sku) {
        Log.i(TAG, "getProductPrice " + sku + " -> \"\"");
        return "";
    }

    public static String getProductOriginalPrice(String sku) {
        Log.i(TAG, "getProductOriginalPrice " + sku + " -> \"\"");
        return "";
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    private static String name(Activity host) {
        return host == null ? null : host.getClass().getSimpleName();
    }
}
