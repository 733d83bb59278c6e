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

    /** The installed version code; 0 when the package manager does not know the package. */
    public static long getVersionCode() {
        try {
            return androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(
                    AppContextHolder.getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
