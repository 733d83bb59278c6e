package app;

/**
 * Where log lines go, by level (LogWriter).
 */
public interface LogOutput {
    void error(String tag, String message, Throwable th);

    void warn(String tag, String message);

    void info(String tag, String message);

    void debug(String tag, String message);
}
