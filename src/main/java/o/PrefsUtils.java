/*
 * The runtime type of the default or the value picks the typed SharedPreferences call. For
 * example, getValue(prefs, "n", 0) reads with getInt, and putValue(prefs, "n", 5L) writes with
 * putLong.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared-preferences helpers of HiLogPrefs: open a file by name, and read or write one value whose type
 * (String, Integer, Long, Float, Boolean) the default or the value gives; other types are not stored.
 */
final class PrefsUtils {
    private PrefsUtils() {
    }

    static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static Object getValue(SharedPreferences prefs, String key, Object defValue) {
        // A null file or key skips the read and returns the default.
        if (prefs == null || key == null) {
            return defValue;
        }
        if (defValue instanceof String) {
            return prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            // A key stored as a Long but read with an Integer default throws ClassCastException.
            return prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return prefs.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);
        }
        // A null default, or one of any other type, is returned without reading, even when the key
        // holds a value.
        return defValue;
    }

    static void putValue(SharedPreferences prefs, String key, Object value) {
        // A null file or key writes nothing.
        if (prefs == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value, or one of an unlisted type, returns before apply, so nothing is
            // written or removed.
            return;
        }
        // Applied in the background.
        editor.apply();
    }
}
