/*
 * Gson turns each value into a JSON string in the private preferences file stored_values, and read
 * parses it back into the class asked for.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Values of StoredValue, kept in the app's preferences as JSON under their key.
 */
final class PersistentStore {

    private static final String FILE = "stored_values";
    private static final Gson GSON = new Gson();

    private PersistentStore() {
    }

    static void write(String key, Object value) {
        // apply returns before the file is written.
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // A key never written gives null, not a default.
        return json == null ? null : GSON.fromJson(json, type);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
