/*
 * A static map from ad tag to ConfigEntry; the ad adapters read maxRetries for their retry loops
 * and cacheTimeMillis for expiry.
 */
package common;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad limit config per ad tag, filled by ConfigLoader from the JSON Unity sends.
 */
public class ConfigCache {

    public static final Map<String, ConfigEntry> entries = new HashMap<>();

    public static class ConfigEntry {
        /** How often a failed load is tried again. */
        public int maxRetries;
        public int priority;
        /** How long a loaded ad stays ready; 0: no limit. */
        public long cacheTimeMillis;

        /**
         * loadedAt is an elapsedRealtime stamp; with cacheTimeMillis 30000, an ad loaded at 1000
         * counts as expired from 31000 on.
         */
        public boolean isExpired(long loadedAt) {
            return cacheTimeMillis > 0 && SystemClock.elapsedRealtime() - loadedAt >= cacheTimeMillis;
        }
    }

    /** The entry for a tag, or an empty one (no retry, no limit). */
    public static ConfigEntry get(String tag) {
        ConfigEntry entry = tag == null ? null : entries.get(tag);
        // The fallback is a new entry on every call, with all its fields 0.
        return entry != null ? entry : new ConfigEntry();
    }

    public static void recycle() {
        entries.clear();
    }
}
