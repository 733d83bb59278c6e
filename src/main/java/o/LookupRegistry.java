package o;

/**
 * The groups of text and number entries that LookupReader reads by key. No file in the tree registers a
 * group, so every lookup finds none and LookupReader gives its fallbacks.
 */
public final class LookupRegistry {
    private static final LookupRegistry INSTANCE = new LookupRegistry();

    private LookupRegistry() {
    }

    public static LookupRegistry getInstance() {
        return INSTANCE;
    }

    public LookupGroup getGroup(String groupKey) {
        return null;
    }
}
