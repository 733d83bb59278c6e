package common;

/** The debug log's settings (common.DebugLog): its tag, and its switch, on in a debug build (DebugConfig). */
public final class LogSettings {

    public static final String TAG = "DebugLog";

    private static final LogSettings INSTANCE = new LogSettings();

    public static LogSettings getInstance() {
        return INSTANCE;
    }

    public boolean isDebugEnabled() {
        return DebugConfig.isDebug();
    }

    private LogSettings() {
    }
}
