/*
 * Draws fading vertical and horizontal scrollbars over a RecyclerView and lets the user drag a
 * thumb to scroll. Scroll events feed updateScrollPosition, which sizes and places each thumb from
 * the view's scroll range and offset and moves the drag state to visible; setDragState then fades
 * the bars in through show and posts a delayed hide. Touch callbacks claim a down on a thumb, and
 * later moves turn pointer travel along the padded track into scrollBy calls. onDrawOver paints
 * only while the fade state isn't hidden, and all geometry uses the view size cached at the last
 * draw.
 */
package app;

import androidx.core.view.ViewCompat;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollbarDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * Applied to the vertical thumb when a drag starts and swapped for the empty set when the drag
     * ends.
     */
    private static final int[] PRESSED_STATE_SET = {16842919};
    private static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Runs from the current fraction up to 1 when showing or down to 0 when hiding;
     * FadeUpdateListener turns each value into the vertical drawables' alpha.
     */
    final ValueAnimator fadeAnimator;
    int horizontalThumbCenterX;
    /**
     * Pointer position at the previous drag step, after clamping to the track; each step's travel
     * is measured from here.
     */
    float lastPointerX;
    float lastPointerY;
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    final StateListDrawable verticalThumb;
    /**
     * Thumb centers and lengths in view pixels, recomputed by updateScrollPosition and read by
     * drawing and hit testing.
     */
    int verticalThumbCenterY;
    int verticalThumbHeight;
    final Drawable verticalTrack;
    private final StateListDrawable horizontalThumb;
    int horizontalThumbWidth;
    private final Drawable horizontalTrack;
    private final int horizontalThumbHeight;
    private final int horizontalTrackHeight;
    /**
     * A view shorter or narrower than this never gets a bar on that axis.
     */
    private final int minScrollRange;
    /**
     * Inset at both ends of each axis; while dragging, pointer positions are clamped into it.
     */
    private final int padding;
    private final int verticalThumbWidth;
    private final int verticalTrackWidth;
    /**
     * Set by updateScrollPosition; onDrawOver draws only the axes flagged here.
     */
    private boolean verticalScrollable = false;
    private boolean horizontalScrollable = false;
    // 0 hidden, 1 fading in, 2 shown, 3 fading out
    int animationState = 0;
    // 0 hidden, 1 visible, 2 dragging
    private int dragState = 0;
    // 0 none, 1 horizontal, 2 vertical
    private int draggingAxis = 0;
    /**
     * Reused [start, end] buffers returned by verticalRange and horizontalRange; each call
     * overwrites them.
     */
    private final int[] verticalRange = new int[2];
    private final int[] horizontalRange = new int[2];
    /**
     * View size recorded at the last draw; positions and hit tests use these cached values, so
     * both are 0 before the first draw.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Posted by hideDelayed and removed by cancelHide; it fades the bars out over 500 ms.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            ScrollbarDecoration.this.hide(500);
        }
    };
    /**
     * Each scroll reports the current offsets to updateScrollPosition, which resizes the thumbs
     * and shows the bars.
     */
    private final androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollListener = new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
        public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
            ScrollbarDecoration.this.updateScrollPosition(recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset());
        }
    };

    /**
     * Detaches before the field changes, because detachFromRecyclerView works on
     * this.recyclerView; passing the view already held returns at once, so the same view isn't
     * registered twice.
     */
    public void setRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        androidx.recyclerview.widget.RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == recyclerView) {
            return;
        }
        if (recyclerView2 != null) {
            detachFromRecyclerView();
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            attachToRecyclerView();
        }
    }

    /**
     * Attaches last, once every drawable and size is set, since attaching registers the listeners
     * that read them.
     */
    public ScrollbarDecoration(androidx.recyclerview.widget.RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int minScrollRange, int padding) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeAnimator = ofFloat;
        this.verticalThumb = verticalThumbDrawable;
        this.verticalTrack = verticalTrackDrawable;
        this.horizontalThumb = horizontalThumbDrawable;
        this.horizontalTrack = horizontalTrackDrawable;
        // Each size is the larger of defaultWidth and the drawable's intrinsic width.
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.minScrollRange = minScrollRange;
        this.padding = padding;
        // The vertical drawables start opaque; the fade animation changes only their alpha.
        verticalThumbDrawable.setAlpha(255);
        verticalTrackDrawable.setAlpha(255);
        ofFloat.addListener(new FadeAnimatorListener());
        ofFloat.addUpdateListener(new FadeUpdateListener());
        setRecyclerView(recyclerView);
    }

    private void attachToRecyclerView() {
        this.recyclerView.addItemDecoration(this);
        this.recyclerView.addOnItemTouchListener(this);
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    private void detachFromRecyclerView() {
        this.recyclerView.removeItemDecoration(this);
        this.recyclerView.removeOnItemTouchListener(this);
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        // Drops a pending hide from the view being left.
        cancelHide();
    }

    void invalidateRecyclerView() {
        this.recyclerView.invalidate();
    }

    /**
     * Moving to 0 only redraws; any other state starts a fade-in. Entering a drag presses the
     * thumb and cancels the pending hide, so the bar stays while held. Leaving a drag schedules a
     * hide 1200 ms out, and moving to or staying in 1 reschedules it 1500 ms out, so each scroll
     * pushes the hide back.
     */
    void setDragState(int state) {
        if (state == 2 && this.dragState != 2) {
            this.verticalThumb.setState(PRESSED_STATE_SET);
            cancelHide();
        }
        if (state == 0) {
            invalidateRecyclerView();
        } else {
            show();
        }
        if (this.dragState == 2 && state != 2) {
            this.verticalThumb.setState(EMPTY_STATE_SET);
            hideDelayed(1200);
        } else if (state == 1) {
            hideDelayed(1500);
        }
        this.dragState = state;
    }

    private boolean isLayoutRtl() {
        return ViewCompat.getLayoutDirection(this.recyclerView) == 1;
    }

    /**
     * Starts a 500 ms fade-in only when hidden or fading out; a bar that is fading in or shown is
     * left alone.
     */
    public void show() {
        int state = this.animationState;
        if (state != 0) {
            if (state != 3) {
                return;
            }
            // The cancel makes FadeAnimatorListener skip the end callback that follows, so the
            // dropped fade-out doesn't mark the bar hidden.
            this.fadeAnimator.cancel();
        }
        this.animationState = 1;
        ValueAnimator valueAnimator = this.fadeAnimator;
        // Starting from the current value lets a reversed fade continue from the alpha it reached:
        // a fade-out stopped at 0.4 fades back in from 0.4 rather than jumping.
        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 1.0f);
        this.fadeAnimator.setDuration(500L);
        this.fadeAnimator.setStartDelay(0L);
        this.fadeAnimator.start();
    }

    /**
     * Only from fading in or shown; fades from the current alpha down to 0 over duration ms.
     */
    void hide(int duration) {
        int state = this.animationState;
        if (state == 1) {
            // Stops the fade-in so the fade-out can start from the alpha it reached.
            this.fadeAnimator.cancel();
        } else if (state != 2) {
            return;
        }
        this.animationState = 3;
        ValueAnimator valueAnimator = this.fadeAnimator;
        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
        this.fadeAnimator.setDuration(duration);
        this.fadeAnimator.start();
    }

    private void cancelHide() {
        this.recyclerView.removeCallbacks(this.hideRunnable);
    }

    /**
     * Replaces any pending hide, so only the latest delay counts.
     */
    private void hideDelayed(int delay) {
        cancelHide();
        this.recyclerView.postDelayed(this.hideRunnable, delay);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas canvas, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.State state) {
        // When the view's size differs from the cached one, this frame draws nothing: it records
        // the new size and resets the drag state to 0, and thumb geometry stays as it was until
        // the next updateScrollPosition.
        if (this.viewWidth == this.recyclerView.getWidth() && this.viewHeight == this.recyclerView.getHeight()) {
            if (this.animationState != 0) {
                if (this.verticalScrollable) {
                    drawVertical(canvas);
                }
                if (this.horizontalScrollable) {
                    drawHorizontal(canvas);
                    return;
                }
                return;
            }
            return;
        }
        this.viewWidth = this.recyclerView.getWidth();
        this.viewHeight = this.recyclerView.getHeight();
        setDragState(0);
    }

    /**
     * Draws at the right edge in LTR; every translate and scale is undone at the end, so the
     * canvas is left as it came.
     */
    private void drawVertical(Canvas canvas) {
        int viewWidth = this.viewWidth;
        int thumbWidth = this.verticalThumbWidth;
        int left = viewWidth - thumbWidth;
        int thumbCenterY = this.verticalThumbCenterY;
        int thumbHeight = this.verticalThumbHeight;
        // Thumb top from its center: center 125 and height 250 give top 0.
        int top = thumbCenterY - (thumbHeight / 2);
        this.verticalThumb.setBounds(0, 0, thumbWidth, thumbHeight);
        this.verticalTrack.setBounds(0, 0, this.verticalTrackWidth, this.viewHeight);
        // In RTL the track sits untranslated at x 0, and the thumb is mirrored: translating by its
        // width and then scaling x by -1 maps its 0 to thumbWidth bounds back onto the same span,
        // flipped.
        if (isLayoutRtl()) {
            this.verticalTrack.draw(canvas);
            canvas.translate(thumbWidth, top);
            canvas.scale(-1.0f, 1.0f);
            this.verticalThumb.draw(canvas);
            canvas.scale(-1.0f, 1.0f);
            canvas.translate(-thumbWidth, -top);
        } else {
            canvas.translate(left, 0.0f);
            this.verticalTrack.draw(canvas);
            canvas.translate(0.0f, top);
            this.verticalThumb.draw(canvas);
            canvas.translate(-left, -top);
        }
    }

    /**
     * Bottom strip, drawn the same way in both layout directions; the track spans the full cached
     * width.
     */
    private void drawHorizontal(Canvas canvas) {
        int viewHeight = this.viewHeight;
        int thumbHeight = this.horizontalThumbHeight;
        int top = viewHeight - thumbHeight;
        int thumbCenterX = this.horizontalThumbCenterX;
        int thumbWidth = this.horizontalThumbWidth;
        int left = thumbCenterX - (thumbWidth / 2);
        this.horizontalThumb.setBounds(0, 0, thumbWidth, thumbHeight);
        this.horizontalTrack.setBounds(0, 0, this.viewWidth, this.horizontalTrackHeight);
        canvas.translate(0.0f, top);
        this.horizontalTrack.draw(canvas);
        canvas.translate(left, 0.0f);
        this.horizontalThumb.draw(canvas);
        canvas.translate(-left, -top);
    }

    /**
     * An axis gets a bar only when its content is longer than the cached view length and that
     * length is at least minScrollRange. With neither axis scrollable, a visible or dragging bar
     * drops to state 0 and nothing else changes.
     */
    void updateScrollPosition(int offsetX, int offsetY) {
        int computeVerticalScrollRange = this.recyclerView.computeVerticalScrollRange();
        int viewHeight = this.viewHeight;
        boolean horizontalScrollable = false;
        this.verticalScrollable = computeVerticalScrollRange - viewHeight > 0 && viewHeight >= this.minScrollRange;
        int computeHorizontalScrollRange = this.recyclerView.computeHorizontalScrollRange();
        int viewWidth = this.viewWidth;
        if (computeHorizontalScrollRange - viewWidth > 0 && viewWidth >= this.minScrollRange) {
            horizontalScrollable = true;
        }
        this.horizontalScrollable = horizontalScrollable;
        if (!this.verticalScrollable && !horizontalScrollable) {
            if (this.dragState != 0) {
                setDragState(0);
                return;
            }
            return;
        }
        if (this.verticalScrollable) {
            // The center maps the middle of the visible window onto the track, and the length is
            // the visible share: view 1000, range 4000 and offset 0 give center 500*1000/4000 =
            // 125 and height 1000000/4000 = 250; at the last offset, 3000, the center is 875, so
            // the thumb spans 750 to 1000.
            this.verticalThumbCenterY = (int) ((((viewHeight / 2.0f) + offsetY) * viewHeight) / computeVerticalScrollRange);
            this.verticalThumbHeight = Math.min(viewHeight, (viewHeight * viewHeight) / computeVerticalScrollRange);
        }
        if (this.horizontalScrollable) {
            this.horizontalThumbCenterX = (int) ((((viewWidth / 2.0f) + offsetX) * viewWidth) / computeHorizontalScrollRange);
            this.horizontalThumbWidth = Math.min(viewWidth, (viewWidth * viewWidth) / computeHorizontalScrollRange);
        }
        // A scroll during a drag leaves state 2 alone; otherwise it shows the bar and pushes the
        // hide back.
        if (this.dragState == 0 || this.dragState == 1) {
            setDragState(1);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(androidx.recyclerview.widget.RecyclerView recyclerView, MotionEvent motionEvent) {
        // Claims the gesture for a down (action 0) on a thumb while the bar is visible, and for
        // every event during a drag; when a point lies on both thumbs, the horizontal one wins.
        int state = this.dragState;
        if (state == 1) {
            boolean isOnVerticalThumb = isOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean isOnHorizontalThumb = isOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() == 0 && (isOnVerticalThumb || isOnHorizontalThumb)) {
                if (isOnHorizontalThumb) {
                    this.draggingAxis = 1;
                    // Truncated to whole pixels; this is the origin of the first drag step.
                    this.lastPointerX = (int) motionEvent.getX();
                } else if (isOnVerticalThumb) {
                    this.draggingAxis = 2;
                    this.lastPointerY = (int) motionEvent.getY();
                }
                setDragState(2);
                return true;
            }
            return false;
        }
        if (state != 2) {
            return false;
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(androidx.recyclerview.widget.RecyclerView recyclerView, MotionEvent motionEvent) {
        if (this.dragState == 0) {
            return;
        }
        // A down on a thumb starts a drag, just as in onInterceptTouchEvent.
        if (motionEvent.getAction() == 0) {
            boolean isOnVerticalThumb = isOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean isOnHorizontalThumb = isOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            if (isOnVerticalThumb || isOnHorizontalThumb) {
                if (isOnHorizontalThumb) {
                    this.draggingAxis = 1;
                    this.lastPointerX = (int) motionEvent.getX();
                } else if (isOnVerticalThumb) {
                    this.draggingAxis = 2;
                    this.lastPointerY = (int) motionEvent.getY();
                }
                setDragState(2);
                return;
            }
            return;
        }
        // An up (action 1) ends the drag; moving back to state 1 schedules the hide 1200 ms out.
        if (motionEvent.getAction() == 1 && this.dragState == 2) {
            this.lastPointerY = 0.0f;
            this.lastPointerX = 0.0f;
            setDragState(1);
            this.draggingAxis = 0;
        } else if (motionEvent.getAction() == 2 && this.dragState == 2) {
            show();
            if (this.draggingAxis == 1) {
                dragHorizontal(motionEvent.getX());
            }
            if (this.draggingAxis == 2) {
                dragVertical(motionEvent.getY());
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dragVertical(float y) {
        int[] verticalRange = verticalRange();
        // Clamps the pointer to [padding, viewHeight - padding].
        float max = Math.max(verticalRange[0], Math.min(verticalRange[1], y));
        // A pointer under 2 px from the thumb center is skipped without updating lastPointerY, so
        // the next step measures from the older point.
        if (Math.abs(this.verticalThumbCenterY - max) < 2.0f) {
            return;
        }
        int delta = computeScrollDelta(this.lastPointerY, max, verticalRange, this.recyclerView.computeVerticalScrollRange(), this.recyclerView.computeVerticalScrollOffset(), this.viewHeight);
        if (delta != 0) {
            this.recyclerView.scrollBy(0, delta);
        }
        this.lastPointerY = max;
    }

    private void dragHorizontal(float x) {
        int[] horizontalRange = horizontalRange();
        float max = Math.max(horizontalRange[0], Math.min(horizontalRange[1], x));
        // Same 2 px skip as the vertical drag, measured against the horizontal thumb center.
        if (Math.abs(this.horizontalThumbCenterX - max) < 2.0f) {
            return;
        }
        int delta = computeScrollDelta(this.lastPointerX, max, horizontalRange, this.recyclerView.computeHorizontalScrollRange(), this.recyclerView.computeHorizontalScrollOffset(), this.viewWidth);
        if (delta != 0) {
            this.recyclerView.scrollBy(delta, 0);
        }
        this.lastPointerX = max;
    }

    /**
     * Scales pointer travel along the track to content scroll: a 1000 px track and 3000 px of
     * scrollable offset turn a 10 px drag into 10/1000*3000 = 30 px. A zero-length track gives 0,
     * and so does any step whose resulting offset would fall below 0 or reach the last offset;
     * such a step is dropped, not shortened.
     */
    private int computeScrollDelta(float oldDragPos, float newDragPos, int[] scrollbarRange, int scrollRange, int scrollOffset, int viewLength) {
        int scrollbarEnd = scrollbarRange[1];
        int scrollbarStart = scrollbarRange[0];
        int scrollbarLength = scrollbarEnd - scrollbarStart;
        if (scrollbarLength == 0) {
            return 0;
        }
        int totalPossibleOffset = scrollRange - viewLength;
        int delta = (int) (((newDragPos - oldDragPos) / scrollbarLength) * totalPossibleOffset);
        int absoluteOffset = scrollOffset + delta;
        if (absoluteOffset < totalPossibleOffset && absoluteOffset >= 0) {
            return delta;
        }
        return 0;
    }

    boolean isOnVerticalThumb(float x, float y) {
        // In RTL the hit area is the full thumb width at the left edge; otherwise the full width
        // at the right edge.
        if (isLayoutRtl() ? x <= this.verticalThumbWidth : x >= this.viewWidth - this.verticalThumbWidth) {
            int thumbCenterY = this.verticalThumbCenterY;
            int thumbHeight = this.verticalThumbHeight;
            // Half the height comes from integer division, so an odd height loses one pixel at
            // each end of the hit span.
            if (y >= thumbCenterY - (thumbHeight / 2) && y <= thumbCenterY + (thumbHeight / 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hit area is the bottom strip of thumb height within the thumb's x span; unlike the vertical
     * test, it ignores layout direction.
     */
    boolean isOnHorizontalThumb(float x, float y) {
        if (y >= this.viewHeight - this.horizontalThumbHeight) {
            int thumbCenterX = this.horizontalThumbCenterX;
            int thumbWidth = this.horizontalThumbWidth;
            if (x >= thumbCenterX - (thumbWidth / 2) && x <= thumbCenterX + (thumbWidth / 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes into the shared buffer and returns it, so a caller still holding an earlier result
     * sees it overwritten.
     */
    private int[] verticalRange() {
        int[] iArr = this.verticalRange;
        iArr[0] = this.padding;
        iArr[1] = this.viewHeight - this.padding;
        return iArr;
    }

    private int[] horizontalRange() {
        int[] iArr = this.horizontalRange;
        iArr[0] = this.padding;
        iArr[1] = this.viewWidth - this.padding;
        return iArr;
    }

    /**
     * Marks cancels so the end callback that follows one is ignored; only a fade that runs to its
     * end changes animationState.
     */
    class FadeAnimatorListener extends AnimatorListenerAdapter {
        private boolean canceled = false;

        FadeAnimatorListener() {
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animator) {
            if (this.canceled) {
                this.canceled = false;
                return;
            }
            // Ending at 0 means a finished fade-out: mark hidden and reset the drag state. Any
            // other end value is a finished fade-in.
            if (((Float) ScrollbarDecoration.this.fadeAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                ScrollbarDecoration.this.animationState = 0;
                ScrollbarDecoration.this.setDragState(0);
                return;
            }
            ScrollbarDecoration.this.animationState = 2;
            ScrollbarDecoration.this.invalidateRecyclerView();
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animator) {
            this.canceled = true;
        }
    }

    class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        FadeUpdateListener() {
        }

        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Maps the 0 to 1 fraction onto alpha 0 to 255 for the vertical thumb and track, then
            // redraws.
            int floatValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
            ScrollbarDecoration.this.verticalThumb.setAlpha(floatValue);
            ScrollbarDecoration.this.verticalTrack.setAlpha(floatValue);
            ScrollbarDecoration.this.invalidateRecyclerView();
        }
    }
}
