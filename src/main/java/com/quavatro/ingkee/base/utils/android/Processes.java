/*
 * Gives the current process's name. On Android P and later it takes Application.getProcessName
 * when that is not empty; otherwise it searches ActivityManager's running processes for this pid,
 * using the context from AppContextHolder. It returns null when there is no context or manager, no
 * process list, or no match.
 */
package com.quavatro.ingkee.base.utils.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import o.AppContextHolder;

public final class Processes {

    private Processes() {
    }

    /** The name of the running process, or null when it can't be told. */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        Context context = AppContextHolder.getContext();
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
