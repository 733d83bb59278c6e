package common;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

/**
 * Helper for accessing features in {@link ListView}.
 */
public final class ListViewCompat {

    /**
     * Scrolls the list items within the view by a specified number of pixels.
     *
     * @param listView The list view to scroll.
     * @param y        The amount of pixels to scroll by vertically.
     */
    public static void scrollListBy(ListView listView, int y) {

        // From KitKat on the platform call is used. Below that, scrolling is emulated from the
        // first visible child.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            listView.scrollListBy(y);
        } else {

            final int firstPosition = listView.getFirstVisiblePosition();

            if (firstPosition == ListView.INVALID_POSITION) {
                return;
            }

            final View firstView = listView.getChildAt(0);

            if (firstView == null) {
                return;
            }

            // Example: first child top -20 and y 50 give newTop -70, so the content moves 50 px
            // up.
            int newTop = firstView.getTop() - y;

            listView.setSelectionFromTop(firstPosition, newTop);
        }
    }

    /**
     * Can the list be scrolled in a certain direction?
     *
     * @param listView  The list view object to test.
     * @param direction Negative to check scrolling up, positive to check scrolling down.
     */
    public static boolean canScrollList(ListView listView, int direction) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            return listView.canScrollList(direction);
        } else {

            final int childCount = listView.getChildCount();

            if (childCount == 0) {
                return false;
            }

            final int firstPosition = listView.getFirstVisiblePosition();

            if (direction > 0) {

                final View lastView = listView.getChildAt(childCount - 1);
                final int lastViewBottom = lastView.getBottom();
                // One past the last visible position. Below the adapter count means more items lie
                // below.
                final int lastPosition = firstPosition + childCount;
                return lastPosition < listView.getCount() ||
                        lastViewBottom > listView.getHeight() - listView.getListPaddingBottom();

            } else {

                // Any direction not above zero, including zero, is checked as upward.
                final View firstView = listView.getChildAt(0);
                final int firstViewTop = firstView.getTop();
                return firstPosition > 0 || firstViewTop < listView.getListPaddingTop();
            }
        }
    }
}
