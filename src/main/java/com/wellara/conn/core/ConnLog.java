/*
 * Thin static wrappers over android.util.Log, so connection classes log by tag in one place. The
 * log and info methods both write at info level, while debug, warn and error write at their own
 * levels.
 */
package com.wellara.conn.core;

import android.util.Log;

/**
 * Log of the long connection: every class of the connection logs through here, by tag.
 */
public final class ConnLog {

    private ConnLog() {
    }

    /**
     * log is the same as info: both call Log.i, so a message logged through either name shows at
     * the same level.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
