/*
 * Checks permissions against the context AppContextHolder gives; areGranted asks isGranted for
 * each permission in turn.
 */
package o;

import android.content.pm.PackageManager;

/**
 * Whether this app holds runtime permissions, asked of the application context.
 */
public final class PermissionGrants {

    private PermissionGrants() {
    }

    public static boolean isGranted(String permission) {
        return PermissionChecker.checkPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean areGranted(String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (!isGranted(permission)) {
                return false;
            }
        }
        // An empty array reaches here and counts as granted.
        return true;
    }
}
