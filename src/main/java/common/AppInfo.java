package common;

import o.AppContextHolder;

/**
 * Facts about the installed app.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getPackageName() {
        return AppContextHolder.getPackageName();
    }
}
