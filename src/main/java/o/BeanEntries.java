package o;

/**
 * Holds the entry type of o/ApiBean's entries list; no caller reads a field of an entry.
 */
public class BeanEntries {
    public static class Entry {
    }
}
