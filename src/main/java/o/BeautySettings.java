package o;

/** The lab screen's switch for the beauty settings (LabActivity), kept while the app runs. */
public final class BeautySettings {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
