package o;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Helper for processing touch input events.
 * <p>
 * Detects scale and drag gestures and delegates them to the given event handler.
 * </p>
 * <p>
 * Supports
 * </p>
 * <ul>
 * <li>1-finger dragging (by listening to {@linkplain MotionEvent#ACTION_MOVE}s, {@linkplain GestureCallback#onDrag(float, float)}
 * is called with the movement displacement)</li>
 * <li>N-finger scaling (by delegating to {@link ScaleGestureDetector}, {@linkplain GestureCallback#onScale(float, float, float)}
 * is called with factor and center point when the scale is updated)</li>
 * <li>N-finger flinging (by tracking velocity when the last pointer is lifted, {@linkplain GestureCallback#onFling(float, float, float, float)}
 * is called with start point and velocity vectors)</li>
 * </ul>
 *
 * @see ScaleGestureDetector
 */
class GestureHandler {

    private ScaleGestureDetector scaleDetector;

    private VelocityTracker velocityTracker;
    private float minFlingVelocity;
    private float touchSlop;

    private float lastX, lastY;

    private boolean dragging;

    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    private GestureCallback listener;

    /**
     * Creates new GestureHandler instance.
     *
     * @param context  Android context, used for retrieving configuration constants like minimum fling velocity,
     *                 and also passed to {@linkplain ScaleGestureDetector}.
     * @param listener Handler for the events triggered by the incoming input.
     */
    GestureHandler(Context context, GestureCallback listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // if actual scale factor is invalid (NaN or infinite) discard
                // the current move as this can have visible affects on the image.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                GestureHandler.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    private float pointerX(MotionEvent e) {
        try {
            final float x = e.getX(activePointerIndex);
            return x;

        } catch (Exception exception) {
            return e.getX();
        }
    }

    private float pointerY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (Exception exception) {
            return e.getY();
        }
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            return handleTouch(event);
        } catch (IllegalArgumentException exc) {
            // catch it and return true to signal that we handled it
            return true;
        }
    }

    private boolean handleTouch(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = pointerX(event);
                lastY = pointerY(event);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = pointerX(event);
                final float y = pointerY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (!dragging) {
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = pointerX(event);
                        lastY = pointerY(event);
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();
                        final float max = Math.max(Math.abs(vX), Math.abs(vY));
                        if (max >= minFlingVelocity) {
                            // velocity tracking tracks the direction of finger movement,
                            // so we have to invert it to have the meaning 'direction to fling the content'
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = PointerUtil.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    final int index = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(index);
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                }
                break;
            }
        }
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }
}
