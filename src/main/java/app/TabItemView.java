package app;

/**
 * A tab's item view as TabAdapter creates it; MeasurableTabItemView adds its content edges.
 */
public interface TabItemView {
}
