// Stand-in for the Huawei game buoy SDK's PackageManagerHelper (com.huawei.appmarket.component.buoycircle, a vendor SDK
// not on Maven Central): tells whether an app runs in the background, from the system's list of running processes
// (an app with no foreground process counts as in the background), and an installed package's version code.
package com.huawei.appmarket.component.buoycircle.impl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public final class PackageManagerHelper {

    private final Context context;

    public PackageManagerHelper(Context context) {
        this.context = context;
    }

    /**
     * 0 when no such package is installed.
     */
    public int getVersionCode(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isInBackground(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
