// Stand-in for Google Play services' advertising id client: the id is a random UUID made once
// for this install and kept in a stand-in's own SharedPreferences file, so every call returns it.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String TAG = "AdvertisingIdClient";
    private static final String PREFS = "stand_in_advertising_id";
    private static final String KEY_ID = "id";

    /**
     * Keeps its own UUID in app prefs, never reports limited tracking and allows the main thread,
     * unlike Google Play services, which reads the device-wide id and throws IllegalStateException
     * there.
     */
    public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException {
        if (context == null) {
            throw new IOException("no context to read the advertising id from");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
            Log.i(TAG, "new id " + id);
        }
        return new Info(id, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        private Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
