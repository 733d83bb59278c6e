/*
 * Lets AutoScrollHelper scroll a ListView vertically. Scrolling goes through ListViewCompat using
 * only the vertical delta, and the can-scroll checks look at which items are visible and where the
 * edge children sit.
 */
package app;

import android.widget.ListView;

import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewCompat;

public class ListViewScrollHelper extends AutoScrollHelper {
    private final ListView listView;

    public ListViewScrollHelper(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        ListViewCompat.scrollListBy(this.listView, deltaY);
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        ListView listView = this.listView;
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // Example: with 10 items, first visible position 5 and 4 children, 5 + 4 = 9 < 10, so an
        // item below is still off screen and the answer is true.
        if (direction > 0) {
            // Scrolling down is possible while the last item is not fully shown.
            if (firstVisiblePosition + childCount < count) {
                return true;
            }
            if (listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                return true;
            }
            return false;
        } else if (direction >= 0) {
            return false;
        } else if (firstVisiblePosition > 0) {
            return true;
        } else {
            // Scrolling up is possible while the first item is not fully shown.
            if (listView.getChildAt(0).getTop() < 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }
}
