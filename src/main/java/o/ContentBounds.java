/*
 * A tab item view that also reports its content area's four edges.
 */
package o;

import app.TabItemView;

/**
 * <p>
 * View边距
 */
public interface ContentBounds extends TabItemView {

    int getContentLeft();
    int getContentRight();
    int getContentTop();
    int getContentBottom();
}
