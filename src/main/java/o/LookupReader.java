package o;

/**
 * Static reads of one entry in a LookupRegistry group; each getter falls back to a fixed default
 * when no entry is found.
 */
public abstract class LookupReader {
    public static String getPrimaryText(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        return findTransition != null ? findTransition.getPrimaryText() : "";
    }

    public static String getSecondaryText(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        return findTransition != null ? findTransition.getSecondaryText() : "";
    }

    public static String getFreeMsgCountText(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        return findTransition != null ? findTransition.getFreeMsgCountText() : "";
    }

    public static String getQualificationsText(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        return findTransition != null ? findTransition.getQualificationsText() : "";
    }

    /**
     * A missing group or entry counts as enabled, not disabled.
     */
    public static boolean isEnabled(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        return findTransition != null ? findTransition.isEnabled() : true;
    }

    public static int getIntValue(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        // Falls back to 10 when no entry is found.
        return findTransition != null ? findTransition.getIntValue() : 10;
    }

    public static String getUrlText(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        return findTransition != null ? findTransition.getUrlText() : "";
    }

    public static String getPackageBeanText(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        return findTransition != null ? findTransition.getPackageBeanText() : "";
    }

    public static int getCountValue(String groupKey, String entryKey) {
        LookupEntry findTransition = findTransition(groupKey, entryKey);
        // Falls back to 7 when no entry is found.
        return findTransition != null ? findTransition.getCountValue() : 7;
    }

    /**
     * Null when the registry has no group for groupKey; otherwise whatever getEntry gives for
     * entryKey, which may also be null.
     */
    private static LookupEntry findTransition(String groupKey, String entryKey) {
        LookupGroup first = LookupRegistry.getInstance().getGroup(groupKey);
        return first != null ? first.getEntry(entryKey) : null;
    }
}
