/*
 * Puts from any caller collect in one shared editor until commit or apply writes it and drops it;
 * reads go straight to the file, so a value put but not yet written is not seen by getInt or
 * getString.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import o.AppContext;

/**
 * The app's general preferences file: values are put into one pending edit, which apply() writes.
 */
public final class SharedPrefs {
    private static final String FILE = "app_prefs";
    private static final SharedPrefs INSTANCE = new SharedPrefs();

    /**
     * Null when nothing is pending; edit creates it, commit and apply clear it.
     */
    private SharedPreferences.Editor editor;

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPrefs() {
    }

    private SharedPreferences prefs() {
        // Looked up on each call; the platform keeps one instance per file name.
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first puts share one editor rather than creating two.
     */
    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** Writes the pending edit at once (apply() writes it in the background). */
    public synchronized void commit() {
        if (editor != null) {
            // Writes on the calling thread; the success result is discarded.
            editor.commit();
            editor = null;
        }
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
