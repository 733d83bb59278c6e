package o;

/**
 * A straight-line drag that o/TouchSimulator replays: it starts at (startX, startY) and
 * moves by (offsetX, offsetY) in totalSteps equal steps spread over the duration. step counts the steps sent.
 */
final class SwipeStep {
    final float startX;
    final float startY;
    final float endX;
    final float endY;
    final float stepX;
    final float stepY;
    final int totalSteps;
    final long delay;
    int step;

    SwipeStep(float startX, float startY, float offsetX, float offsetY, long duration, int totalSteps) {
        this.startX = startX;
        this.startY = startY;
        this.endX = startX + offsetX;
        this.endY = startY + offsetY;
        this.totalSteps = totalSteps;
        this.stepX = totalSteps > 0 ? offsetX / totalSteps : offsetX;
        this.stepY = totalSteps > 0 ? offsetY / totalSteps : offsetY;
        this.delay = totalSteps > 0 ? duration / totalSteps : duration;
    }
}
