package o;

/**
 * Whether the shuzilm device check runs (SDK start, emulator check, the ddi query). The shuzilm SDK is
 * served by no registry (stubs/lib/cn/shuzilm/core/Main.java stands in for it), so the check is off.
 */
public class ShuzilmConfig {
    public static boolean isEnabled() {
        return false;
    }
}
