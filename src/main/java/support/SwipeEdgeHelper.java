package support;

import android.content.Context;

/** Width of the screen-edge strip where a swipe-back may start: 20dp, ViewDragHelper's own edge. */
public final class SwipeEdgeHelper {

    private static final int EDGE_SIZE_DP = 20;

    private SwipeEdgeHelper() {
    }

    public static int getEdgeSize(Context context) {
        return (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
