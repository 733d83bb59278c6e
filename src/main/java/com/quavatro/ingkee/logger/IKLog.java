/*
 * Every public call ends in log(), which reads the config and listener once and drops lines below
 * the configured level. It then calls beforeLog, formats the message, prints it, appends it to the
 * file and calls afterLog, in that order. Formatting never throws on a bad pattern, and file
 * writes are serialized so lines from several threads don't interleave. init may be called again
 * at any time, and later calls use the new config and listener.
 */
package com.quavatro.ingkee.logger;

import android.content.Context;
import android.util.Log;

import com.quavatro.ingkee.logger.config.IKLogConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's log: d/i/w/e take a message, or a String.format pattern and its arguments. Before init every
 * line goes to logcat; after init lines at or above config.logLevel go to the file
 * logPath/namePreFix.log (until it reaches maxLogSize) and, with showLog, to logcat.
 */
public final class IKLog {
    private static final String TAG = "IKLog";
    /**
     * Null means not yet initialised: there is no level filter, output goes to logcat only, and
     * the TAG tag is used.
     */
    private static volatile IKLogConfig config;
    private static volatile LogListener listener;

    public interface LogListener {
        void beforeLog(int level, String format, Object... args);

        void afterLog(int level, String format, Object... args);
    }

    private IKLog() {
    }

    public static void init(Context context, IKLogConfig logConfig, LogListener logListener) {
        listener = logListener;
        config = logConfig;
    }

    /** Null until init. */
    public static IKLogConfig getLoggerConfig() {
        return config;
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }

    public static void i(String format, Object... args) {
        log(Log.INFO, format, args);
    }

    public static void w(String format, Object... args) {
        log(Log.WARN, format, args);
    }

    public static void e(String format, Object... args) {
        log(Log.ERROR, format, args);
    }

    /** The message, then the throwable's stack trace. */
    public static void e(Throwable throwable, String format, Object... args) {
        // The combined text is passed with no arguments, so format() returns it untouched and any
        // % in the stack trace isn't read as a pattern; the listener also receives it as the
        // format.
        log(Log.ERROR, format(format, args) + "\n" + Log.getStackTraceString(throwable));
    }

    private static void log(int level, String format, Object... args) {
        IKLogConfig logConfig = config;
        // The level filter applies only after init; before it, every level passes.
        if (logConfig != null && level < logConfig.logLevel) {
            return;
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.beforeLog(level, format, args);
        }
        String message = format(format, args);
        if (logConfig == null || logConfig.showLog) {
            Log.println(level, logConfig == null || logConfig.bizName == null ? TAG : logConfig.bizName, message);
        }
        if (logConfig != null && logConfig.logPath != null) {
            writeFile(logConfig, level, message);
        }
        if (logListener != null) {
            logListener.afterLog(level, format, args);
        }
    }

    private static String format(String format, Object... args) {
        // With no arguments the pattern is returned as it is, even if it contains %; a null
        // pattern becomes the text null.
        if (args == null || args.length == 0 || format == null) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A pattern that doesn't fit its arguments is kept readable: ("id %d", "x") gives "id
            // %d [x]".
            return format + " " + Arrays.toString(args);
        }
    }

    private static synchronized void writeFile(IKLogConfig logConfig, int level, String message) {
        File dir = new File(logConfig.logPath);
        File file = new File(dir, (logConfig.namePreFix == null ? TAG : logConfig.namePreFix) + ".log");
        // The size is checked before appending, so the file can end a little past maxLogSize,
        // after which every later line is dropped; a limit of 0 or below means no limit.
        if (logConfig.maxLogSize > 0 && file.length() >= logConfig.maxLogSize) {
            return;
        }
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            // The letter is indexed by the android.util.Log level: WARN (5) gives W and ERROR (6)
            // gives E.
            writer.write(time + " " + "??VDIWEA".charAt(level & 7) + " " + message + "\n");
        } catch (IOException e) {
            // A failed write only produces a warning in logcat, and the caller's log call carries
            // on.
            Log.w(TAG, "log file not written: " + e);
        }
    }
}
