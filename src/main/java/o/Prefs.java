/*
 * The StringPref and LongPref holders keep only a key and a default. Each get or set reopens the
 * file through AppContext, so a holder can be made before the context exists, but it cannot be
 * read before then.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single values kept in the app's preferences file "inke_prefs", each under its own key with a default.
 */
public final class Prefs {
    private Prefs() {
    }

    private static SharedPreferences prefs() {
        // SharedPreferences caches an opened file, so calling this on every access does not reread
        // it.
        return AppContext.getContext().getSharedPreferences("inke_prefs", Context.MODE_PRIVATE);
    }

    public static StringPref stringPref(String key, String def) {
        return new StringPref(key, def);
    }

    public static LongPref longPref(String key, long def) {
        return new LongPref(key, def);
    }

    public static final class StringPref {
        private final String key;
        private final String def;

        StringPref(String key, String def) {
            this.key = key;
            this.def = def;
        }

        public String get() {
            // Returns def while the key is absent.
            return prefs().getString(key, def);
        }

        public void set(String value) {
            prefs().edit().putString(key, value).apply();
        }
    }

    public static final class LongPref {
        private final String key;
        private final long def;

        LongPref(String key, long def) {
            this.key = key;
            this.def = def;
        }

        public long get() {
            // A key stored under another type makes getLong throw ClassCastException.
            return prefs().getLong(key, def);
        }

        public void set(long value) {
            // Written in the background with apply.
            prefs().edit().putLong(key, value).apply();
        }
    }
}
