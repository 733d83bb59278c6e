package o;

import android.view.MotionEvent;

/** The pointer index that a MotionEvent action carries (for ACTION_POINTER_DOWN / UP). */
final class PointerUtil {
    private PointerUtil() {
    }

    static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
