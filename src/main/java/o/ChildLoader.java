/*
 * Base with four optional item hooks (header, footer, empty, error); each returns null unless a
 * subclass overrides it.
 */
package o;

public abstract class ChildLoader {
    public ChildItem getHeader() {
        return null;
    }

    public ChildItem getFooter() {
        return null;
    }

    public ChildItem getEmpty() {
        return null;
    }

    public ChildItem getError() {
        return null;
    }
}
