/*
 * Thin helpers for SharedPreferences, with generic get and put delegated to PrefsUtils.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

public class HiLogPrefs {
    public static SharedPreferences getPrefs(Context context, String name) {
        return PrefsUtils.getPreferences(context, name);
    }

    public static SharedPreferences getLogPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. The file name is per package; for package a.b it is
        // hianalytics_log_a.b.
        return context.getSharedPreferences(getPrefsName(context), 0);
    }

    public static String getPrefsName(Context context) {
        return "hianalytics_log_" + context.getPackageName();
    }

    public static Object get(SharedPreferences target, String key, Object defValue) {
        return PrefsUtils.getValue(target, key, defValue);
    }

    public static void put(SharedPreferences target, String key, Object value) {
        PrefsUtils.putValue(target, key, value);
    }
}
