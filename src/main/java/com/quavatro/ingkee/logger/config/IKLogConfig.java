package com.quavatro.ingkee.logger.config;

/**
 * Settings handed to IKLog.init.
 */
public class IKLogConfig {
    /** Tag of every line. */
    public String bizName;
    public String cachePath;
    /** Directory of the log files. */
    public String logPath;
    /** Also print to logcat. */
    public boolean showLog;
    /** Start of the log file names. */
    public String namePreFix;
    /** A log file stops growing at this many bytes. */
    public long maxLogSize;
    /** Lowest android.util.Log level written. */
    public int logLevel;
}
