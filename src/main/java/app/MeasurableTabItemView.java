/*
 * Tab item view that also reports its content's four edges.
 */
package app;

public interface MeasurableTabItemView extends TabItemView {
    int getContentBottom();

    int getContentLeft();

    int getContentRight();

    int getContentTop();
}
