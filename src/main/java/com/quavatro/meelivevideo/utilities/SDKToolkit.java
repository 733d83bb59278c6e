package com.quavatro.meelivevideo.utilities;

import android.os.Build;

/**
 * Device facts the video code asks for: the hardware (board) name.
 */
public final class SDKToolkit {
    private SDKToolkit() {
    }

    public static String getHardwareString() {
        return Build.HARDWARE;
    }
}
