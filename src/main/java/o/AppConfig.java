package o;

/**
 * App-wide settings read by name: whether the device serial is read from Build.SERIAL first
 * (DeviceInfo; off, as nothing in the app turns it on), and the log id that goes with each track event
 * (nothing in the app assigns one, as with the logid of the common parameters: it is empty).
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static boolean useBuildSerial = false;

    private final String logId = "";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private AppConfig() {
    }

    public String getLogId() {
        return logId;
    }
}
