package common;

import java.util.Locale;

import o.AppContextHolder;
import o.VersionNameHelper;

/**
 * Facts about the installed app.
 */
public final class AppInfo {

    /** Whether the app is a debuggable build (read when AppInfo is first used). */
    public static final boolean isDebug = DebugConfig.INSTANCE.isDebug();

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

    /** The install channel. No channel file is packed into this build's APK, so it is empty. */
    public static String getChannel() {
        return "";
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
