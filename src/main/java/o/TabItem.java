package o;

/**
 * One tab's data, as PageScrollListener.onDataChanged is handed it; no file reads a member of it.
 */
public class TabItem {
}
