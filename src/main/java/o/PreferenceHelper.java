/*
 * Keeps one lazily created instance over the private file beauty_prefs. getInstance builds it
 * under double-checked locking on the volatile field.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The beauty settings' preferences file: plain typed reads and writes, each write applied at once.
 */
public final class PreferenceHelper {
    private static volatile PreferenceHelper instance;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // Holding the application context keeps the shared instance from pinning whichever
        // activity made the first call.
        prefs = context.getApplicationContext().getSharedPreferences("beauty_prefs", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        // Once the instance exists, calls skip the lock.
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                // A second check under the lock stops two racing threads from each building an
                // instance.
                if (instance == null) {
                    // The context of every later call is ignored.
                    instance = new PreferenceHelper(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file later.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
