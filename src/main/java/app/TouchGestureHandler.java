/*
 * Turns raw touch events into scale, drag and fling callbacks on a GestureCallback. Each event
 * goes first to the ScaleGestureDetector, then updates the tracked pointer, then drives the drag
 * state, so drag deltas are read from the pointer chosen for that same event. A drag starts once
 * movement reaches the touch slop. A release during a drag fires a fling when either velocity axis
 * reaches the minimum fling velocity.
 */
package app;

import androidx.core.view.MotionEventCompat;

import o.GestureCallback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {

  private final ScaleGestureDetector scaleDetector;
  private final GestureCallback listener;
  /**
   * Both thresholds come from ViewConfiguration and are scaled to the display density: pixels per
   * second and pixels.
   */
  private final float minimumVelocity;
  private final float touchSlop;
  /**
   * Starts equal to MotionEvent.INVALID_POINTER_ID, so no pointer is tracked until the first
   * ACTION_DOWN.
   */
  private int activePointerId = -1;
  private int activePointerIndex = 0;
  float lastTouchX;
  float lastTouchY;
  private boolean dragging;
  private VelocityTracker velocityTracker;

  public TouchGestureHandler(Context context, GestureCallback touchGestureHandlerListener) {

    scaleDetector = new ScaleGestureDetector(context, this);
    listener = touchGestureHandlerListener;

    final ViewConfiguration configuration = ViewConfiguration.get(context);
    minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    touchSlop = configuration.getScaledTouchSlop();
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
    return true;
  }

  @Override
  public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
    final float scaleFactor = scaleGestureDetector.getScaleFactor();

    if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
      // Returning false leaves the event unconsumed, so the detector keeps accumulating movement
      // instead of forwarding NaN or infinity.
      return false;
    }
    listener.onScale(scaleFactor, scaleGestureDetector.getFocusX(),
        scaleGestureDetector.getFocusY());
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    listener.onScaleEnd();
  }

  public boolean isScaling() {
    return scaleDetector.isInProgress();
  }

  public boolean isDragging() {
    return dragging;
  }

  // Falls back to the raw coordinate when the active pointer index is no longer valid
  private float getActiveX(MotionEvent motionEvent) {
    try {
      return MotionEventCompat.getX(motionEvent, activePointerIndex);
    } catch (Exception e) {
      return motionEvent.getX();
    }
  }

  private float getActiveY(MotionEvent motionEvent) {
    try {
      return MotionEventCompat.getY(motionEvent, activePointerIndex);
    } catch (Exception e) {
      return motionEvent.getY();
    }
  }

  public boolean onTouchEvent(MotionEvent motionEvent) {

    scaleDetector.onTouchEvent(motionEvent);
    final int action = MotionEventCompat.getActionMasked(motionEvent);
    updateActivePointer(action, motionEvent);
    processDragEvent(action, motionEvent);
    return true;
  }

  private void updateActivePointer(int action, MotionEvent motionEvent) {
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = motionEvent.getPointerId(0);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        break;
      case MotionEvent.ACTION_POINTER_UP:
        final int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
        final int pointerId = MotionEventCompat.getPointerId(motionEvent, actionIndex);

        if (pointerId == activePointerId) {
          // When the tracked pointer lifts, a remaining finger takes over: lifting index 0 hands
          // over to index 1, and lifting any other index hands over to 0. The last touch point is
          // reset to the new finger so the next move does not jump.
          final int newPointerIndex = actionIndex == 0 ? 1 : 0;
          activePointerId = MotionEventCompat.getPointerId(motionEvent, newPointerIndex);
          lastTouchX = MotionEventCompat.getX(motionEvent, newPointerIndex);
          lastTouchY = MotionEventCompat.getY(motionEvent, newPointerIndex);
        }
        break;
      default:
        break;
    }

    // findPointerIndex returns -1 when the id is absent from the event, which is the case the
    // coordinate getters fall back on.
    int index =
        MotionEventCompat.findPointerIndex(motionEvent, activePointerId != MotionEvent.INVALID_POINTER_ID
            ? activePointerId : 0);
    if (activePointerIndex != index) {
      activePointerIndex = index;
    }
  }

  private void processDragEvent(int action, MotionEvent motionEvent) {

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        velocityTracker = VelocityTracker.obtain();
        if (null != velocityTracker) {
          velocityTracker.addMovement(motionEvent);
        }
        lastTouchX = getActiveX(motionEvent);
        lastTouchY = getActiveY(motionEvent);
        dragging = false;
        break;

      case MotionEvent.ACTION_MOVE:

        final float x = getActiveX(motionEvent);
        final float y = getActiveY(motionEvent);

        final float dx = x - lastTouchX;
        final float dy = y - lastTouchY;

        if (!dragging) {
          // Measured from the stored point, which moves only while dragging or on a pointer
          // handover. With a slop of 8, a move of dx 6 and dy 8 gives a distance of 10 and starts
          // the drag, which then lasts until the next ACTION_DOWN.
          dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
        }

        if (dragging) {
          listener.onDrag(dx, dy);
          lastTouchX = x;
          lastTouchY = y;

          if (null != velocityTracker) {
            velocityTracker.addMovement(motionEvent);
          }
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        if (null != velocityTracker) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;

      case MotionEvent.ACTION_UP:
        if (dragging) {
          if (null != velocityTracker) {

            lastTouchX = getActiveX(motionEvent);
            lastTouchY = getActiveY(motionEvent);

            velocityTracker.addMovement(motionEvent);
            velocityTracker.computeCurrentVelocity(1000);
            final float vX = velocityTracker.getXVelocity(), vY =
                velocityTracker.getYVelocity();

            // computeCurrentVelocity(1000) gives pixels per second, and the values are negated for
            // the callback: vX -1200 and vY 300 with a minimum of 150 give a maximum of 1200 and a
            // fling of 1200, -300.
            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity) {
              listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
            }
          }
        }

        // Recycled on every release, whether or not a fling fired; ACTION_DOWN obtains a new
        // tracker.
        if (null != velocityTracker) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
    }
  }
}
