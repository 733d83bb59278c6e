package o;

/**
 * A group of LookupRegistry: its entries by key.
 */
public interface LookupGroup {
    LookupEntry getEntry(String entryKey);
}
