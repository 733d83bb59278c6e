package o;

/** The lab screen's switch for the DoKit debug panel (LabActivity), kept while the app runs. */
public final class DokitSettings {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
