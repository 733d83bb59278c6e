/*
 * Base class for loading-indicator drawing logic. It holds a weak link to the host view and a list
 * of animators that a subclass builds in createAnimators. The host calls setView first, then
 * initAnimators, then drives those animators with updateAnimators and paints through draw. The
 * size and invalidate helpers fall back to 0 or do nothing once the view is gone.
 */
package com.quavatro.ingkee.base.ui.view.sloading.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseIndicatorController {

    /**
     * Weak, so this controller does not keep the host view alive; get() returns null once the view
     * has been collected.
     */
    private WeakReference<View> viewRef;
    private List<Animator> animators;

    public void setView(View view) {
        this.viewRef = new WeakReference(view);
    }

    public View getView() {
        return this.viewRef != null ? this.viewRef.get() : null;
    }

    /**
     * Returns 0 when no view was set or it has been collected, so drawing code sees an empty area
     * instead of a null view.
     */
    public int getViewWidth() {
        return getView() != null ? getView().getWidth() : 0;
    }

    public int getViewHeight() {
        return getView() != null ? getView().getHeight() : 0;
    }

    /**
     * postInvalidate queues a redraw and may be called from a non-UI thread, such as an animator
     * update callback.
     */
    public void invalidate() {
        if (getView() != null) {
            getView().postInvalidate();
        }
    }

    /**
     * Must run before updateAnimators, otherwise animators stays null and every status change is
     * ignored.
     */
    public void initAnimators() {
        this.animators = createAnimators();
    }

    public abstract List<Animator> createAnimators();

    /**
     * Starts only animators that are not running and ends or cancels only running ones, so calling
     * this twice with the same status has no further effect.
     */
    public void updateAnimators(AnimStatus status) {
        int length;
        if (this.animators == null) {
            return;
        }
        length = this.animators.size();
        for (int i = 0; i < length; i++) {
            Animator animator = this.animators.get(i);
            boolean running = animator.isRunning();
            switch (status) {
                case START:
                    if (!running) {
                        animator.start();
                        break;
                    }
                    break;
                case END:
                    if (running) {
                        animator.end();
                        break;
                    }
                    break;
                case CANCEL:
                    if (running) {
                        animator.cancel();
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void draw(Canvas paramCanvas, Paint paramPaint);

    public static enum AnimStatus {
        START,

        END,

        CANCEL;

        private AnimStatus() {
        }
    }

}
