package o;

/**
 * Whether the upload of track events and logs is turned off on this device (the events then count as
 * sent). Nothing in the app turns it off.
 */
public final class LogUploadConfig {
    private LogUploadConfig() {
    }

    public static boolean isUploadDisabled() {
        return false;
    }
}
