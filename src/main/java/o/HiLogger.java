/*
 * Static logging entry points that route every call through one shared LevelLogger, passing the
 * android.util.Log priority constant for each level. The plain tag and message methods log
 * directly. The format overloads first check a level with isLoggable and return early when that
 * level is off or the format is null, so String.format runs only when output can happen. They then
 * log the formatted text through another plain method.
 */
package o;

import android.util.Log;

/**
 * Static facade that sends every call to one shared LevelLogger at a Log level.
 */
public abstract class HiLogger {

    /**
     * Single instance used by all static methods, so level checks and output share its settings.
     */
    private static LevelLogger logger
            = new LevelLogger();

    public static void e(String tag, String msg) {
        logger.log(Log.ERROR, tag, msg);
    }

    public static void d(String tag, String msg) {
        logger.log(Log.DEBUG, tag, msg);
    }

    public static boolean isInfoEnabled() {
        return logger.isLoggable(Log.INFO);
    }

    public static void i(String tag, String msg) {
        logger.log(Log.INFO, tag, msg);
    }

    /**
     * Gated on debug being enabled, and the formatted text is written at debug level through d.
     */
    public static void i(String tag, String format, Object... args) {
        if (!isDebugEnabled() || format == null) {
            return;
        }
        d(tag, String.format(format, args));
    }

    public static boolean isDebugEnabled() {
        return logger.isLoggable(Log.DEBUG);
    }

    public static void w(String tag, String msg) {
        logger.log(Log.WARN, tag, msg);
    }


    /**
     * Gated on info, and the text goes out at info level through i, e.g. w("T", "%d", 5) logs "5"
     * at INFO.
     */
    public static void w(String tag, String format, Object... args) {
        if (!isInfoEnabled() || format == null) {
            return;
        }
        i(tag, String.format(format, args));
    }

    /**
     * Gated on warn, and the text is written at warn level under the tag prefixed with
     * "HiAnalytics_".
     */
    public static void e(String tag, String format, Object... args) {
        if (!isWarnEnabled() || format == null) {
            return;
        }
        String msg = String.format(format, args);
        w("HiAnalytics_" + tag, msg);
    }

    public static boolean isWarnEnabled() {
        return logger.isLoggable(Log.WARN);
    }
}
