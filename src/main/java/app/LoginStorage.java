/*
 * Saves each value as a JSON string under its key in one private preference file, and reads it
 * back into a given class.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import o.AppContextHolder;

/**
 * Keeps LoginManager's values (the login result and the login type) in the app's preferences, as JSON.
 */
final class LoginStorage {

    private static final String FILE = "login_manager";
    private static final Gson GSON = new Gson();

    private LoginStorage() {
    }

    static String loginResultKey() {
        return "login_result";
    }

    static String loginTypeKey() {
        return "login_type";
    }

    static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // A missing or removed key gives null, not a default object.
        return json == null ? null : GSON.fromJson(json, type);
    }

    static void write(String key, Object value) {
        // apply() updates the in-memory preferences at once, so a read right after this sees the
        // new value.
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
