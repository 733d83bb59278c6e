package o;

/**
 * Whether the emulator checks (EmulatorUtils, ShuzilmManager) let an emulator run on. No bypass is set in
 * the app, so they don't.
 */
public class EmulatorGuard {
    public static boolean isBypassed() {
        return false;
    }
}
