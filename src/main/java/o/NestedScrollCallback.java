/*
 * Extends NestedScrollingParent2 with one more onNestedScroll overload that also takes an int
 * array.
 */
package o;

import android.view.View;

public interface NestedScrollCallback extends androidx.core.view.NestedScrollingParent2 {
    void onNestedScroll(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int[] paramArrayOfInt);
}
