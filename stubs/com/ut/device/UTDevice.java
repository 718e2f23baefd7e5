// Stand-in for Alibaba/Umeng's UTDevice id helper: the utdid is a random UUID made once for this
// install and kept in a stand-in's own SharedPreferences file, so every call returns it.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class UTDevice {
    private static final String TAG = "UTDevice";
    private static final String PREFS = "stand_in_utdid";
    private static final String KEY_ID = "utdid";

    /** The id for this install, or null when there is no context to keep it in. */
    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
            Log.i(TAG, "new utdid " + id);
        }
        return id;
    }
}
