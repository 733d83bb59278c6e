package o;

/**
 * Holds the entry type of o/ApiBean's entries list.
 */
public class BeanEntries {
    public static class Entry {
    }
}
