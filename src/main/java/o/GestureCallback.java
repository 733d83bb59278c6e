package o;

/** What GestureHandler (and app/TouchGestureHandler) reports: a drag by (dx, dy), a fling from a point at a velocity, a pinch scale about a focus and its end. */
public interface GestureCallback {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
