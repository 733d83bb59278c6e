/*
 * Turns page-scroll callbacks into per-page notifications for a ScrollListener. onPageScrolled
 * compares the new absolute position with the previous one to find the scroll direction and the
 * two pages involved, then reports offsets and scroll progress. A page's report is sent only when
 * alwaysNotify is set, the scroll state is 1, or the page is the current, previous or an adjacent
 * one. setItemCount resets all per-page state, and setCurrentPosition marks which page is detached
 * while every other page is attached.
 */
package o;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PagerScrollTracker {
    private ScrollListener listener;
    /**
     * Whether each index has been reported through onAttach; a missing index reads as false.
     */
    private SparseBooleanArray attached = new SparseBooleanArray();
    /**
     * Last value recorded per page, with 1.0 meaning the page is fully moved away; a missing index
     * reads as 0.
     */
    private SparseArray<Float> offsets = new SparseArray<>();
    private int itemCount;
    private int currentPosition;
    private int previousPosition;
    private boolean alwaysNotify;
    /**
     * Previous position + offset, used to find the direction and to drop repeated callbacks.
     */
    private float lastPosition;
    private int scrollState;

    public interface ScrollListener {
        void onAttach(int index, int totalCount);

        void onDetach(int index, int totalCount);

        void onOffset(int index, int totalCount, float percent, boolean leftToRight);

        void onScroll(int index, int totalCount, float percent, boolean leftToRight);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 2 with offset 0.25 gives 2.25. Direction counts as leftToRight whenever this
        // value has not decreased.
        float currentPositionOffsetSum = position + positionOffset;
        boolean leftToRight = lastPosition <= currentPositionOffsetSum;
        // In state 0 every page except the current one is attached and forced to offset 1. The
        // current page gets a forced full scroll and is then detached.
        if (scrollState == 0) {
            for (int index = 0; index < this.itemCount; index++) {
                if (index != this.currentPosition) {
                    if (!this.attached.get(index)) {
                        attachPage(index);
                    }
                    if (this.offsets.get(index, Float.valueOf(0.0f)).floatValue() != 1.0f) {
                        setPageOffset(index, 1.0f, false, true);
                    }
                }
            }
            dispatchScroll(this.currentPosition, 1.0f, false, true);
            detachPage(this.currentPosition);
        } else if (Math.abs(currentPositionOffsetSum - this.lastPosition) < 1.0E-7d) {
            return;
        } else {
            int nextPosition = position + 1;
            boolean normalDirection = true;
            // An offset of exactly 0 while moving forward means the previous page is the one
            // leaving. For example, a move from 2.9 to position 3 with offset 0 picks page 2 and
            // the reversed branch.
            if (positionOffset == 0.0f && leftToRight) {
                nextPosition = position - 1;
                normalDirection = false;
            }
            for (int index = 0; index < this.itemCount; index++) {
                // Every page outside the two in play is forced to offset 1, unless it is already
                // recorded there.
                if (index != position && index != nextPosition && this.offsets.get(index, Float.valueOf(0.0f)).floatValue() != 1.0f) {
                    setPageOffset(index, 1.0f, leftToRight, true);
                }
            }
            if (!normalDirection) {
                float leavePercent = 1.0f - positionOffset;
                setPageOffset(nextPosition, leavePercent, true, false);
                dispatchScroll(position, leavePercent, true, false);
            } else if (leftToRight) {
                // Forward scroll: the leaving page's offset and the entering page's progress both
                // equal positionOffset; at 0.25 the entering page is recorded as 0.75.
                setPageOffset(position, positionOffset, true, false);
                dispatchScroll(nextPosition, positionOffset, true, false);
            } else {
                float leavePercent = 1.0f - positionOffset;
                setPageOffset(nextPosition, leavePercent, false, false);
                dispatchScroll(position, leavePercent, false, false);
            }
        }
        this.lastPosition = currentPositionOffsetSum;
    }

    private void dispatchScroll(int index, float percent, boolean leftToRight, boolean force) {
        // Stores 1 - percent, so a page that has fully scrolled in is recorded as offset 0.
        if (this.alwaysNotify || index == this.currentPosition || this.scrollState == 1 || force) {
            ScrollListener scrollListener = this.listener;
            if (scrollListener != null) {
                scrollListener.onScroll(index, this.itemCount, percent, leftToRight);
            }
            this.offsets.put(index, Float.valueOf(1.0f - percent));
        }
    }

    private void setPageOffset(int index, float percent, boolean leftToRight, boolean force) {
        // Beyond the caller's force flag, reports are forced for the previous page, during scroll
        // state 1, or for an immediate neighbour of the current page not yet recorded at 1.
        if (this.alwaysNotify || index == this.previousPosition || this.scrollState == 1 || ((index == this.currentPosition - 1 || index == this.currentPosition + 1) && this.offsets.get(index, Float.valueOf(0.0f)).floatValue() != 1.0f)) {
            force = true;
        }
        if (force) {
            ScrollListener scrollListener = this.listener;
            if (scrollListener != null) {
                scrollListener.onOffset(index, this.itemCount, percent, leftToRight);
            }
            this.offsets.put(index, Float.valueOf(percent));
        }
    }

    private void detachPage(int index) {
        ScrollListener scrollListener = this.listener;
        if (scrollListener != null) {
            scrollListener.onDetach(index, this.itemCount);
        }
        this.attached.put(index, false);
    }

    private void attachPage(int index) {
        ScrollListener scrollListener = this.listener;
        if (scrollListener != null) {
            scrollListener.onAttach(index, this.itemCount);
        }
        this.attached.put(index, true);
    }

    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    public void setCurrentPosition(int position) {
        // The old current page becomes previousPosition, which setPageOffset always reports.
        this.previousPosition = this.currentPosition;
        this.currentPosition = position;
        detachPage(this.currentPosition);
        for (int index = 0; index < this.itemCount; index++) {
            if (index != this.currentPosition && !this.attached.get(index)) {
                attachPage(index);
            }
        }
    }

    public void setNavigatorScrollListener(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }

    public void setAlwaysNotify(boolean alwaysNotify) {
        this.alwaysNotify = alwaysNotify;
    }

    /**
     * Clearing both maps makes every page count as detached with offset 0 until the next position
     * or scroll update.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        this.attached.clear();
        this.offsets.clear();
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public int getScrollState() {
        return this.scrollState;
    }
}
