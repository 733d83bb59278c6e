package common;

import android.content.res.Resources;

/**
 * Whether base views hide the system navigation bar: only on a device that shows one, and only when
 * hideNavigationBar is set (off unless a screen turns it on).
 */
public final class NavigationBarUtils {

    public static boolean hideNavigationBar = false;

    private NavigationBarUtils() {
    }

    public static boolean hasNavigationBar() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    public static boolean shouldHide() {
        return hideNavigationBar && hasNavigationBar();
    }
}
