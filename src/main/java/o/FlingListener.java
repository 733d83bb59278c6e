/*
 * Callback receiving a fling gesture's two motion events and its velocities.
 */
package o;

import android.view.MotionEvent;

public interface FlingListener {

    boolean onFling(final MotionEvent otherEvent, final MotionEvent currentEvent,
                    float velocityX, float velocityY);
}
