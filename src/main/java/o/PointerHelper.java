/*
 * Static pass-throughs to MotionEvent pointer queries, so callers use one place for pointer ids,
 * indexes and coordinates.
 */
package o;

import android.view.MotionEvent;

class PointerHelper {

    public static int getPointerIndex(MotionEvent event, int index) {
        // The argument is a pointer id, and MotionEvent returns -1 when that id is not in the
        // event.
        return event.findPointerIndex(index);
    }

    public static int getPointerId(MotionEvent event, int index) {
        return event.getPointerId(index);
    }

    public static float getX(MotionEvent event, int index) {
        return event.getX(index);
    }

    public static float getY(MotionEvent event, int index) {
        return event.getY(index);
    }
}
