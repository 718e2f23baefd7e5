// Stand-in for the bundled publishing SDK's start-up: records the key it was started with.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class PublishSdk {
    private static final String TAG = "PublishSdk";
    private static volatile String key;

    public static void init(Context context, String publishKey) {
        key = publishKey;
        Log.i(TAG, "init " + key);
    }
}
