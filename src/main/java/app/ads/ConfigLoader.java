package app.ads;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import common.ConfigCache;

public class ConfigLoader {

    public static void loadFromJson(String jsonString) {
        ConfigCache.recycle();
        try {
            JSONObject rootObject = new JSONObject(jsonString);
            Iterator<String> iterator = rootObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ConfigCache.ConfigEntry entry = new ConfigCache.ConfigEntry();
                JSONObject value = rootObject.getJSONObject(key);
                if (value.has(StringDecoder.decode(new byte[]{}, ""))) {
                    entry.maxRetries = value.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                if (value.has(StringDecoder.decode(new byte[]{}, ""))) {
                    entry.priority = value.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                if (value.has(StringDecoder.decode(new byte[]{}, ""))) {
                    // cache time seconds
                    entry.cacheTimeMillis = value.getInt(StringDecoder.decode(new byte[]{}, "")) * 1000;
                }
                ConfigCache.entries.put(key, entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
