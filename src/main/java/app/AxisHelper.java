package app;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helper abstraction for dealing with layout along a single axis <em>(horizontal or vertical)</em> at a time.
 * <p/>
 * Note that this class is abstract, see: {@link #createHorizontal(RecyclerView.LayoutManager)} and {@link #createVertical(RecyclerView.LayoutManager)} to
 * create instances.
 */
public abstract class AxisHelper {
    /**
     * Integer.MIN_VALUE marks that saveTotalSpace has not been called yet. In that state
     * getTotalSpaceChange returns 0.
     */
    private int lastOffset = Integer.MIN_VALUE;
    protected final RecyclerView.LayoutManager layoutManager;
    /**
     * Reused by both getTransformed methods. Each call overwrites it, so read the returned value
     * before calling again, and use one instance from one thread only.
     */
    final Rect tmpRect = new Rect();

    /**
     * Private, so the only subclasses are the anonymous ones built by the two factories below.
     */
    private AxisHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Offset the children in the given axis as a whole.
     *
     * @param offset the amount to offset the children in the given axis.
     */
    public abstract void offsetChildren(int offset);

    /**
     * Gets the size of the view along this axis, including its decorations and margins.
     */
    public abstract int getMeasurement(View view);

    /**
     * Gets the size of the view along the other axis, including its decorations and margins.
     */
    public abstract int getCrossMeasurement(View view);

    /**
     * Gets the end value (right or bottom) of the view, including its decorations and end margin.
     *
     * @param view the view to be measured.
     */
    public abstract int getViewEnd(View view);

    /**
     * Gets the start value (left or top) of the view, including its decorations and start margin.
     *
     * @param view the view to be measured.
     */
    public abstract int getViewStart(View view);

    /**
     * Gets the end (right or bottom) of the view's transformed bounding box.
     */
    public abstract int getTransformedEnd(View view);

    /**
     * Gets the start (left or top) of the view's transformed bounding box.
     */
    public abstract int getTransformedStart(View view);

    /**
     * Gets the size (width or height) of the layout manager along this axis.
     */
    public abstract int getSize();

    /**
     * Gets the end padding (right or bottom) of the layout manager for the given axis.
     */
    public abstract int getEndPadding();

    /**
     * Gets the measure mode of the other axis.
     */
    public abstract int getCrossMode();

    /**
     * Gets the measure mode of this axis.
     */
    public abstract int getMode();

    /**
     * Gets the start padding (left or top) of the layout manager for the given axis.
     */
    public abstract int getStartPadding();

    /**
     * Gets the end position (right or bottom) inside the padding along this axis.
     */
    public abstract int getEndAfterPadding();

    /**
     * Gets the size along this axis with the padding taken off.
     */
    public abstract int getTotalSpace();

    public static AxisHelper forOrientation(RecyclerView.LayoutManager layoutManager, int orientation) {
        // Anything other than the two RecyclerView orientation constants is rejected, so the
        // switch always assigns a non-null helper.
        if (RecyclerView.HORIZONTAL != orientation && RecyclerView.VERTICAL != orientation) {
            throw new IllegalArgumentException("invalid orientation");
        }
        AxisHelper layoutHelper = null;
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                layoutHelper = createHorizontal(layoutManager);
                break;
            case RecyclerView.VERTICAL:
                layoutHelper = createVertical(layoutManager);
                break;
        }
        return layoutHelper;
    }

    /**
     * Returns an implementation that works for a horizontal axis.
     *
     * @param layoutManager the layout manager to be used.
     */
    public static AxisHelper createHorizontal(RecyclerView.LayoutManager layoutManager) {
        return new AxisHelper(layoutManager) {
            @Override
            public int getSize() {
                return layoutManager.getWidth();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingRight();
            }

            @Override
            public int getMode() {
                return layoutManager.getWidthMode();
            }

            @Override
            public int getCrossMode() {
                return layoutManager.getHeightMode();
            }

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getEndAfterPadding() {
                // Coordinate of the last usable pixel boundary. For example, a width of 500 and
                // right padding of 20 give 480.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }

            @Override
            public int getTotalSpace() {
                // Width of 500 with paddings of 10 and 20 leaves 470 for children.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
            }

            @Override
            public int getMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Decorated width plus both margins. A width of 100 with margins of 8 and 8
                // measures 116.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getCrossMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getViewEnd(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Adds the end margin so the value reaches past the view's outer edge. A decorated
                // right of 200 with a margin of 8 gives 208.
                return layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getViewStart(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Subtracts the start margin. A decorated left of 20 with a margin of 8 gives 12.
                return layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getTransformedEnd(View view) {
                // Passing true includes decorations in the bounding box after any view transform.
                layoutManager.getTransformedBoundingBox(view, true, tmpRect);
                return tmpRect.right;
            }

            @Override
            public int getTransformedStart(View view) {
                layoutManager.getTransformedBoundingBox(view, true, tmpRect);
                return tmpRect.left;
            }

            @Override
            public void offsetChildren(int offset) {
                // Shifts every attached child by offset pixels along x. A negative value moves
                // them toward the start.
                layoutManager.offsetChildrenHorizontal(offset);
            }
        };
    }

    /**
     * Returns an implementation that works for a vertical axis.
     *
     * @param layoutManager the layout manager to be used.
     */
    public static AxisHelper createVertical(RecyclerView.LayoutManager layoutManager) {
        return new AxisHelper(layoutManager) {
            @Override
            public int getSize() {
                return layoutManager.getHeight();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingBottom();
            }

            @Override
            public int getMode() {
                return layoutManager.getHeightMode();
            }

            @Override
            public int getCrossMode() {
                return layoutManager.getWidthMode();
            }

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getEndAfterPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getTotalSpace() {
                // Height of 800 with paddings of 30 and 50 leaves 720 for children.
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Uses the vertical counterparts of the horizontal helper. Height plus top and
                // bottom margins, so 100 with 8 and 8 measures 116.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getCrossMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getViewEnd(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getViewStart(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Subtracts the top margin, mirroring getViewStart on the horizontal axis.
                return layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getTransformedEnd(View view) {
                layoutManager.getTransformedBoundingBox(view, true, tmpRect);
                return tmpRect.bottom;
            }

            @Override
            public int getTransformedStart(View view) {
                layoutManager.getTransformedBoundingBox(view, true, tmpRect);
                return tmpRect.top;
            }

            @Override
            public void offsetChildren(int offset) {
                // Shifts every attached child by offset pixels along y.
                layoutManager.offsetChildrenVertical(offset);
            }
        };
    }

    /**
     * Remembers the current total space so that its change can be read later.
     */
    public void saveTotalSpace() {
        lastOffset = getTotalSpace();
    }

    public int getTotalSpaceChange() {
        // Difference from the saved value. Saved 720 and now 700 returns -20. Returns 0 until a
        // value has been saved.
        return Integer.MIN_VALUE == lastOffset ? 0 : getTotalSpace() - lastOffset;
    }
}
