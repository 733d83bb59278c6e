package o;

import android.util.Log;

/**
 * Static wrappers over android.util.Log; d() drops its message, so debug output never reaches the
 * log.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Debug output is discarded.
     */
    public static void d(String tag, String msg) {
    }
}
