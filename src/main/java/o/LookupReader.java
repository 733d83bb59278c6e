/*
 * Looks up an entry by group key and entry key in the LookupRegistry singleton and reads one field
 * from it. When the group or entry is absent, each getter returns a fixed default: an empty string
 * for text, true for isEnabled, 10 for getIntValue and 7 for getCountValue.
 */
package o;

public abstract class LookupReader {
    public static String getPrimaryText(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        return entry != null ? entry.getPrimaryText() : "";
    }

    public static String getSecondaryText(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        return entry != null ? entry.getSecondaryText() : "";
    }

    public static String getFreeMsgCountText(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        return entry != null ? entry.getFreeMsgCountText() : "";
    }

    public static String getQualificationsText(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        return entry != null ? entry.getQualificationsText() : "";
    }

    /**
     * A missing entry counts as enabled, not disabled.
     */
    public static boolean isEnabled(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        return entry != null ? entry.isEnabled() : true;
    }

    public static int getIntValue(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        // The default 10 applies to an unknown group as well as to an unknown entry.
        return entry != null ? entry.getIntValue() : 10;
    }

    public static String getUrlText(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        return entry != null ? entry.getUrlText() : "";
    }

    public static String getPackageBeanText(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        return entry != null ? entry.getPackageBeanText() : "";
    }

    public static int getCountValue(String groupKey, String entryKey) {
        LookupEntry entry = findEntry(groupKey, entryKey);
        return entry != null ? entry.getCountValue() : 7;
    }

    /**
     * Goes through the registry's group first; an unknown group gives null without asking for the
     * entry, and each getter turns that null into its default.
     */
    private static LookupEntry findEntry(String groupKey, String entryKey) {
        LookupGroup first = LookupRegistry.getInstance().getGroup(groupKey);
        return first != null ? first.getEntry(entryKey) : null;
    }
}
