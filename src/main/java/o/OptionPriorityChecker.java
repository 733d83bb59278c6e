package o;

import androidx.camera.core.impl.Config;

/**
 * Utility to check a pair of OptionPriority are compatible when use together.
 */
public final class OptionPriorityChecker {
    /**
     * Two priorities are compatible only when both are ALWAYS_OVERRIDE or both are REQUIRED.
     *
     * @param oldPriority: priority of the option in old config
     * @param newPriority: priority of the option in new config
     * @return if two priority are compatible when merge them
     */
    public static boolean isCompatible(Config.OptionPriority oldPriority,
                                       Config.OptionPriority newPriority) {
        if (oldPriority == Config.OptionPriority.ALWAYS_OVERRIDE
                && newPriority == Config.OptionPriority.ALWAYS_OVERRIDE) {
            return true;
        } else if (oldPriority == Config.OptionPriority.REQUIRED
                && newPriority == Config.OptionPriority.REQUIRED) {
            return true;
        } else {
            // Every other pairing, mixed priorities, any other enum value or a null on either
            // side, counts as incompatible.
            return false;
        }
    }
}
