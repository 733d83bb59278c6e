// Stand-in for the Huawei game buoy SDK's notch config (vendor code, not on Maven Central), which the app reaches as
// o.NotchConfig: whether the buoy adapts to a notch. The SDK's config is never loaded here, so adapting is off.
package o;

public final class NotchConfig {
    private static final NotchConfig INSTANCE = new NotchConfig();

    private NotchConfig() {
    }

    public static NotchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isNotchAdaptEnabled() {
        return false;
    }
}
