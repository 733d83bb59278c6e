/*
 * Callbacks for tab data changes and for page scrolling and selection by position.
 */
package o;

import java.util.List;

public interface PageScrollListener {
    void onDataChanged(List<TabItem> dataList);
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
}
