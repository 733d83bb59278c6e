/*
 * Reads the versionName of the app's own package, returning an empty string when the context is
 * null, the package manager is missing or the package lookup fails.
 */
package o;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionNameHelper {
    public static String getVersionName(Context mContext) {
        if (mContext == null)
            return "";
        PackageManager manager = mContext.getPackageManager();
        String versionName = "";
        try {
            if (manager != null) {
                PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
                if (info != null) {
                    // A package can leave versionName unset, in which case this returns null
                    // rather than an empty string.
                    versionName = info.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
