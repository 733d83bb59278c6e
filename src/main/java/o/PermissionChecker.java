/*
 * Combines a runtime permission check with an app-op check: a platform denial gives -1, a failed
 * app op gives -2, and anything else gives 0. The short form checks the calling process against
 * its own package.
 */
package o;

import android.content.Context;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;

public final class PermissionChecker {
    public static int checkPermission(Context context, String str, int pid, int uid, String str2) {
        // A platform denial returns at once, and no app op is consulted.
        if (context.checkPermission(str, pid, uid) == -1) {
            return -1;
        }
        String qualifications = AppOpsManagerCompat.permissionToOp(str);
        // Permissions with no matching app op pass on the platform check alone.
        if (qualifications == null) {
            return 0;
        }
        if (str2 == null) {
            // Without a package name, the first package under the uid is used; a uid with no
            // packages is denied.
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            str2 = packagesForUid[0];
        }
        // Any non-zero op mode, not only an explicit deny, is reported as -2.
        if (AppOpsManagerCompat.noteProxyOp(context, qualifications, str2) != 0) {
            return -2;
        }
        return 0;
    }


    public static int checkPermission(Context context, String str) {
        return checkPermission(context, str, Process.myPid(), Process.myUid(), context.getPackageName());
    }
}
