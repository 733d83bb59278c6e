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

    /** Logs an error line of the video code. */
    public static void INKELOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
