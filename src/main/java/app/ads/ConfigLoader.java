/*
 * Parses a JSON object of per-key settings into ConfigCache entries. Each top-level key must map
 * to a nested object, and the max retries, priority and cache time fields are read only when
 * present, so an absent field keeps the entry's default. The parsed map reaches ConfigCache only
 * after every key has been read. Any JSONException stops the load, prints its trace and leaves the
 * cache as it was.
 */
package app.ads;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import common.ConfigCache;

public class ConfigLoader {
    /**
     * Field names looked up inside each nested object; they are public so other code can use the
     * same keys.
     */
    public static final String MAX_RETRIES_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String PRIORITY_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String CACHE_TIME_KEY = StringDecoder.decode(new byte[]{}, "");

    public static void loadFromJson(String jsonString) {
        Map<String, ConfigCache.ConfigEntry> loaded = new HashMap<>();
        try {
            JSONObject rootObject = new JSONObject(jsonString);
            Iterator<String> iterator = rootObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ConfigCache.ConfigEntry entry = new ConfigCache.ConfigEntry();
                // getJSONObject throws if a value is not an object, e.g. {"a":5}, which aborts the
                // load and discards the keys parsed before it.
                JSONObject value = rootObject.getJSONObject(key);
                if (value.has(MAX_RETRIES_KEY)) {
                    entry.maxRetries = value.getInt(MAX_RETRIES_KEY);
                }
                if (value.has(PRIORITY_KEY)) {
                    entry.priority = value.getInt(PRIORITY_KEY);
                }
                // A value of 30 becomes 30000 millis; the multiply is done in int, so inputs above
                // 2147483 wrap around.
                if (value.has(CACHE_TIME_KEY)) {
                    // cache time seconds
                    entry.cacheTimeMillis = value.getInt(CACHE_TIME_KEY) * 1000;
                }
                loaded.put(key, entry);
            }
            // the previous config stays until the whole new one is read
            ConfigCache.recycle();
            ConfigCache.entries.putAll(loaded);
        } catch (JSONException e) {
            // On failure the caller is not told; the partly filled map is dropped and the cache
            // keeps its earlier entries.
            e.printStackTrace();
        }

    }
}
