package o;

/** What GestureHandler reports: a drag by (dx, dy), a fling from a point at a velocity, a pinch scale about a focus. */
interface GestureCallback {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
