/*
 * Thin wrappers over android.util.Log that write debug, warning and error messages under
 * LogSettings.TAG, each only while LogSettings reports debug logging enabled; otherwise the
 * message is dropped.
 */
package common;

import android.util.Log;

public class DebugLog {

    public static void debug(String msg) {
        if (LogSettings.getInstance().isDebugEnabled())
            Log.d(LogSettings.TAG, msg);
    }

    public static void warn(String msg) {
        if (LogSettings.getInstance().isDebugEnabled())
            Log.w(LogSettings.TAG, msg);
    }

    public static void error(String msg) {
        if (LogSettings.getInstance().isDebugEnabled())
            Log.e(LogSettings.TAG, msg);
    }

}
