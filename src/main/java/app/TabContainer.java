package app;

/**
 * The container of a tab bar's items, as TabAdapter.createTabContainer makes it.
 */
public interface TabContainer {
}
