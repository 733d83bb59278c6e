package common;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Utility methods for defining view measurements.
 *
 */
public final class ViewPositions {

    /**
     * Finds the measured width of a view.
     */
    public static int measuredWidth(View view) {

        // Every method here returns 0 for a null view instead of throwing.
        return view != null ? view.getMeasuredWidth() : 0;
    }

    /**
     * Finds the visible width of a view.
     */
    public static int width(View view) {

        return view != null ? view.getWidth() : 0;
    }

    /**
     * Finds the width of a view, including its left and right margins.
     */
    public static int widthWithMargins(View view) {

        // Example: width 100, start margin 8 and end margin 12 give 120.
        return width(view) + marginHorizontal(view);
    }

    /**
     * Finds the logical start position (left in LTR or right in RTL layouts) of a view in its
     * parent.
     */
    public static int startEdge(View view) {

        return startEdge(view, false);
    }

    /**
     * Finds the logical start (left in LTR or right in RTL layouts) of a view in its parent,
     * optionally moved inwards by its start offset.
     */
    public static int startEdge(View view, boolean includeOffsets) {

        if (view == null) {
            return 0;
        }

        // With includeOffsets the edge moves inward. In LTR, left 10 with start offset 4 gives 14.
        // In RTL, right 200 gives 196.
        return isRtl(view) ? includeOffsets ? view.getRight() - translationX(view) : view.getRight() :
                includeOffsets ? view.getLeft() + translationX(view) : view.getLeft();
    }

    /**
     * Finds the logical end position (right in LTR or left in RTL layouts) of a view in its
     * parent.
     */
    public static int endEdge(View view) {

        return endEdge(view, false);
    }

    /**
     * Finds the logical end (right in LTR or left in RTL layouts) position of a view in its
     * parent, optionally moved inwards by its end offset.
     */
    public static int endEdge(View view, boolean includeOffsets) {

        if (view == null) {
            return 0;
        }

        // Mirror of startEdge, using the end offset: inward means left plus offset in RTL and
        // right minus offset in LTR.
        return isRtl(view) ? includeOffsets ? view.getLeft() + translationOffset(view) : view.getLeft() :
                includeOffsets ? view.getRight() - translationOffset(view) : view.getRight();
    }

    /**
     * Finds the offset applied at the logical start edge of a view.
     */
    public static int translationX(View view) {

        return view != null ? ViewCompat.getPaddingStart(view) : 0;
    }

    /**
     * Finds the offset applied at the logical end edge of a view.
     */
    static int translationOffset(View view) {

        return view != null ? ViewCompat.getPaddingEnd(view) : 0;
    }

    /**
     * Finds the horizontal padding of a view (left plus right padding).
     */
    public static int paddingHorizontal(View view) {

        // Physical left plus right, the same in either layout direction.
        return view != null ? view.getPaddingLeft() + view.getPaddingRight() : 0;
    }

    /**
     * Finds the logical start margin in pixels of a view.
     */
    public static int marginStart(View view) {

        if (view == null) {
            return 0;
        }

        // Throws ClassCastException unless the view's layout params are MarginLayoutParams.
        // marginEnd and marginHorizontal share this requirement.
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return MarginLayoutParamsCompat.getMarginStart(margins);
    }

    /**
     * Finds the logical end margin in pixels of a view.
     */
    public static int marginEnd(View view) {

        if (view == null) {
            return 0;
        }

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return MarginLayoutParamsCompat.getMarginEnd(margins);
    }

    /**
     * Finds the total margin width - start margin plus end margin.
     */
    public static int marginHorizontal(View view) {

        if (view == null) {
            return 0;
        }

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return MarginLayoutParamsCompat.getMarginStart(margins) + MarginLayoutParamsCompat.getMarginEnd(margins);
    }

    /**
     * Finds out whether the horizontal direction of a view is RTL.
     */
    public static boolean isRtl(View view) {

        // No null check of its own. startEdge and endEdge test for null before calling it.
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }
}
