package util;

import com.quavatro.ingkee.logger.IKLog;

import java.io.File;

/** Diagnostics: a debug log line, and whether the device is rooted (an su binary on the usual paths). */
public final class DebugUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    private DebugUtils() {
    }

    public static void log(String message) {
        IKLog.d(message);
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
