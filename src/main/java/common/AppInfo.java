package common;

import java.util.Locale;

import o.AppContextHolder;
import o.VersionNameHelper;

/**
 * Facts about the installed app.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /** The client version (the version name), as the requests' common parameters give it. */
    public static String getCv() {
        return VersionNameHelper.getVersionName(AppContextHolder.getContext());
    }

    public static String getLc() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCc() {
        return Locale.getDefault().getCountry();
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
