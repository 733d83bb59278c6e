// Stand-in for the DoKit debug panel (DoraemonKit, a debug tool in no registry here; LabActivity reaches it through
// o.DokitHelper). The tool is never there: it is never available, launches nothing and takes no setting.
package o;

public final class DokitHelper {
    public static boolean isAvailable() {
        return false;
    }

    public static void launch() {
    }

    public static boolean isEnabledFor(boolean enabled) {
        return false;
    }
}
