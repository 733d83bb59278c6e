/*
 * Detects MIUI from a system property read by reflection, and Meizu from the build's manufacturer
 * or its display string; each check returns false when its source is missing.
 */
package o;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the vendor ROM apart, for the status bar's dark-icon mode (StatusBarUtils).
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isMiui() {
        // An empty or unreadable property counts as not MIUI.
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    private static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
