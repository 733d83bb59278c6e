package com.quavatro.meelivevideo.utilities;

import android.os.Build;
import android.util.Log;

/**
 * Device facts the video code asks for: the hardware (board) name; and its error log line.
 */
public final class SDKToolkit {
    private SDKToolkit() {
    }

    public static String getHardwareString() {
        return Build.HARDWARE;
    }

    /** The user id the video code keys its per-user settings with: the signed-in user's (0 when none). */
    public static String getUID() {
        return String.valueOf(common.UserManager.getInstance().getUid());
    }

    /** Logs a line of the video code at Android log [level]. */
    public static void sdkLogString(int level, String message) {
        Log.println(level, "video", message);
    }

    /** The application's context (o.AppContext holds it). */
    public static android.content.Context getApplicationContext() {
        return o.AppContext.getContext();
    }

    /** Logs an info report of the effects engine. */
    public static void logCallback(String info) {
        Log.i("video", info);
    }

    /** Logs an error line of the video code. */
    public static void INKELOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
