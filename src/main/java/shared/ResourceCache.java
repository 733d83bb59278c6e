package shared;

import android.content.Context;
import android.content.SharedPreferences;

import app.JsonUtils;
import o.AppContext;

/**
 * The last copy of one server resource list, kept as JSON under its key in the app's
 * preferences, so it outlives the process.
 */
public class ResourceCache<T> {

    private static final String PREFS = "resource_cache";

    private final String key;

    private final Class<T> type;

    public ResourceCache(String key, Class<T> type) {
        this.key = key;
        this.type = type;
    }

    /** The stored copy, or null when nothing was stored under this key. */
    public T get() {
        String json = prefs().getString(key, null);
        return json == null ? null : JsonUtils.fromJson(json, type);
    }

    public void put(T value) {
        prefs().edit().putString(key, JsonUtils.toJson(value)).apply();
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
