/*
 * Suppresses repeated calls for the same object within a time window. The last accepted time for
 * each object is kept in a static map, keyed by the object's identity hash code.
 */
package common;

import java.util.HashMap;
import java.util.Map;

public class DuplicateCallFilter {

    private static final Map<Integer, Long> lastTimestamps = new HashMap<>();

    /**
     * Uses a 500 ms window.
     */
    public static boolean isDuplicate(Object identifier) {
        return isDuplicate(500, identifier);
    }

    // Returns true when the same object was seen within the given interval in milliseconds.
    public static boolean isDuplicate(long interval, Object identifier) {
        if (DebugConfig.isDebug()) {
            o.ContractValidator.check(!(identifier instanceof Long));
            o.ContractValidator.check(!(identifier instanceof Integer));
        }

        long currentTimestamp = System.currentTimeMillis();
        // With no earlier record the last time stays 0, so delta is the whole epoch time and
        // exceeds any usual interval.
        long lastTimestamp = 0;

        int hash = identityHash(identifier);

        if (lastTimestamps.containsKey(hash)) {
            lastTimestamp = lastTimestamps.get(hash);
        }

        long delta = currentTimestamp - lastTimestamp;

        // A duplicate leaves the stored time unchanged, so the window runs from the last accepted
        // call. With 500 ms, calls at 0, 400 and 600 ms return false, true, false. A negative
        // delta, from the clock moving back, counts as new.
        if (delta >= 0 && delta <= interval) {
            return true;
        }

        lastTimestamps.put(hash, currentTimestamp);

        return false;
    }

    private static int identityHash(Object identifier) {
        return System.identityHashCode(identifier);
    }
}
