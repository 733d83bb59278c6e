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

/**
 * Draws fading vertical and horizontal scrollbars over a RecyclerView and lets the user drag a
 * thumb to scroll it.
 */
public class ScrollbarDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * Applied to the vertical thumb while dragging and replaced by the empty set on release.
     */
    private static final int[] PRESSED_STATE_SET = {16842919};
    private static final int[] EMPTY_STATE_SET = new int[0];
    final ValueAnimator fadeAnimator;
    int horizontalThumbCenterX;
    float lastPointerX;
    float lastPointerY;
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    final StateListDrawable verticalThumb;
    int verticalThumbCenterY;
    int verticalThumbHeight;
    final Drawable verticalTrack;
    private final StateListDrawable horizontalThumb;
    int horizontalThumbWidth;
    private final Drawable horizontalTrack;
    private final int horizontalThumbHeight;
    private final int horizontalTrackHeight;
    private final int minScrollRange;
    private final int padding;
    private final int verticalThumbWidth;
    private final int verticalTrackWidth;
    private boolean verticalScrollable = false;
    private boolean horizontalScrollable = false;
    // 0 hidden, 1 fading in, 2 shown, 3 fading out
    int animationState = 0;
    // 0 hidden, 1 visible, 2 dragging
    private int dragState = 0;
    // 0 none, 1 horizontal, 2 vertical
    private int draggingAxis = 0;
    private final int[] verticalRange = new int[2];
    private final int[] horizontalRange = new int[2];
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Posted on the RecyclerView so cancelHide can remove it; fades out over 500 ms.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            ScrollbarDecoration.this.hide(500);
        }
    };
    private final androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollListener = new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
        public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int i, int i2) {
            // Thumb sizes and positions are recomputed from the offsets on every scroll.
            ScrollbarDecoration.this.updateScrollPosition(recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset());
        }
    };

    /**
     * Same view is a no-op. The old view is detached first so its listeners and pending hide are
     * removed.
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

    public ScrollbarDecoration(androidx.recyclerview.widget.RecyclerView recyclerView, StateListDrawable stateListDrawable, Drawable drawable, StateListDrawable stateListDrawable2, Drawable drawable2, int i, int i2, int i3) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeAnimator = ofFloat;
        this.verticalThumb = stateListDrawable;
        this.verticalTrack = drawable;
        this.horizontalThumb = stateListDrawable2;
        this.horizontalTrack = drawable2;
        // Each size is the larger of i and the drawable's intrinsic width.
        this.verticalThumbWidth = Math.max(i, stateListDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(i, drawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(i, stateListDrawable2.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(i, drawable2.getIntrinsicWidth());
        this.minScrollRange = i2;
        this.padding = i3;
        // Starts opaque; the fade listener sets alpha on every frame afterwards.
        stateListDrawable.setAlpha(255);
        drawable.setAlpha(255);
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
        cancelHide();
    }

    void invalidateRecyclerView() {
        this.recyclerView.invalidate();
    }

    /**
     * Entering 2 presses the thumb and cancels a pending hide. Leaving 2 schedules a hide after
     * 1200 ms, state 1 after 1500 ms. State 0 only redraws.
     */
    void setDragState(int i) {
        if (i == 2 && this.dragState != 2) {
            this.verticalThumb.setState(PRESSED_STATE_SET);
            cancelHide();
        }
        if (i == 0) {
            invalidateRecyclerView();
        } else {
            show();
        }
        if (this.dragState == 2 && i != 2) {
            this.verticalThumb.setState(EMPTY_STATE_SET);
            hideDelayed(1200);
        } else if (i == 1) {
            hideDelayed(1500);
        }
        // Assigned last, because the checks above compare the old state with the new one.
        this.dragState = i;
    }

    private boolean isLayoutRtl() {
        return ViewCompat.getLayoutDirection(this.recyclerView) == 1;
    }

    /**
     * Only starts from hidden or fading out. Starting at the current animated value avoids a jump
     * in alpha when a fade-out is reversed.
     */
    public void show() {
        int i = this.animationState;
        if (i != 0) {
            if (i != 3) {
                return;
            }
            this.fadeAnimator.cancel();
        }
        this.animationState = 1;
        ValueAnimator valueAnimator = this.fadeAnimator;
        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 1.0f);
        this.fadeAnimator.setDuration(500L);
        this.fadeAnimator.setStartDelay(0L);
        this.fadeAnimator.start();
    }

    /**
     * Only from fading in or shown; fades from the current alpha down to 0 over i ms.
     */
    void hide(int i) {
        int i2 = this.animationState;
        if (i2 == 1) {
            this.fadeAnimator.cancel();
        } else if (i2 != 2) {
            return;
        }
        this.animationState = 3;
        ValueAnimator valueAnimator = this.fadeAnimator;
        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
        this.fadeAnimator.setDuration(i);
        this.fadeAnimator.start();
    }

    private void cancelHide() {
        this.recyclerView.removeCallbacks(this.hideRunnable);
    }

    private void hideDelayed(int i) {
        cancelHide();
        this.recyclerView.postDelayed(this.hideRunnable, i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas canvas, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.State state) {
        // After a size change nothing is drawn this frame. The new size is stored and drag state
        // reset; thumbs follow on the next scroll.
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

    private void drawVertical(Canvas canvas) {
        int i = this.viewWidth;
        int i2 = this.verticalThumbWidth;
        int i3 = i - i2;
        int i4 = this.verticalThumbCenterY;
        int i5 = this.verticalThumbHeight;
        // Thumb top is center minus half the height.
        int i6 = i4 - (i5 / 2);
        this.verticalThumb.setBounds(0, 0, i2, i5);
        this.verticalTrack.setBounds(0, 0, this.verticalTrackWidth, this.viewHeight);
        // In RTL the track stays at the left edge and the thumb is mirrored there.
        if (isLayoutRtl()) {
            this.verticalTrack.draw(canvas);
            canvas.translate(i2, i6);
            canvas.scale(-1.0f, 1.0f);
            this.verticalThumb.draw(canvas);
            canvas.scale(-1.0f, 1.0f);
            // Undo the transforms so later drawing uses the original canvas origin.
            canvas.translate(-i2, -i6);
        } else {
            canvas.translate(i3, 0.0f);
            this.verticalTrack.draw(canvas);
            canvas.translate(0.0f, i6);
            this.verticalThumb.draw(canvas);
            canvas.translate(-i3, -i6);
        }
    }

    private void drawHorizontal(Canvas canvas) {
        int i = this.viewHeight;
        int i2 = this.horizontalThumbHeight;
        int i3 = i - i2;
        int i4 = this.horizontalThumbCenterX;
        int i5 = this.horizontalThumbWidth;
        int i6 = i4 - (i5 / 2);
        this.horizontalThumb.setBounds(0, 0, i5, i2);
        this.horizontalTrack.setBounds(0, 0, this.viewWidth, this.horizontalTrackHeight);
        canvas.translate(0.0f, i3);
        this.horizontalTrack.draw(canvas);
        canvas.translate(i6, 0.0f);
        this.horizontalThumb.draw(canvas);
        canvas.translate(-i6, -i3);
    }

    void updateScrollPosition(int i, int i2) {
        int computeVerticalScrollRange = this.recyclerView.computeVerticalScrollRange();
        int i5 = this.viewHeight;
        boolean z = false;
        // Scrollable only if the content is larger than the view and the view is at least
        // minScrollRange.
        this.verticalScrollable = computeVerticalScrollRange - i5 > 0 && i5 >= this.minScrollRange;
        int computeHorizontalScrollRange = this.recyclerView.computeHorizontalScrollRange();
        int i6 = this.viewWidth;
        if (computeHorizontalScrollRange - i6 > 0 && i6 >= this.minScrollRange) {
            z = true;
        }
        this.horizontalScrollable = z;
        if (!this.verticalScrollable && !z) {
            if (this.dragState != 0) {
                setDragState(0);
                return;
            }
            return;
        }
        if (this.verticalScrollable) {
            float f = i5;
            // View 1000, range 4000, offset 1000: center (500 + 1000) * 1000 / 4000 = 375, height
            // 1000 * 1000 / 4000 = 250.
            this.verticalThumbCenterY = (int) ((((i5 / 2.0f) + i2) * f) / computeVerticalScrollRange);
            this.verticalThumbHeight = Math.min(i5, (i5 * i5) / computeVerticalScrollRange);
        }
        if (this.horizontalScrollable) {
            float f2 = i6;
            this.horizontalThumbCenterX = (int) ((((i6 / 2.0f) + i) * f2) / computeHorizontalScrollRange);
            this.horizontalThumbWidth = Math.min(i6, (i6 * i6) / computeHorizontalScrollRange);
        }
        // Scrolling shows the bars unless a thumb is being dragged, which keeps its own timers.
        if (this.dragState == 0 || this.dragState == 1) {
            setDragState(1);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(androidx.recyclerview.widget.RecyclerView recyclerView, MotionEvent motionEvent) {
        // Takes a down on a visible thumb and every event while dragging, so the list does not
        // also handle them.
        int i = this.dragState;
        if (i == 1) {
            boolean isOnVerticalThumb = isOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean isOnHorizontalThumb = isOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() == 0 && (isOnVerticalThumb || isOnHorizontalThumb)) {
                // When both thumbs are hit, the horizontal one wins.
                if (isOnHorizontalThumb) {
                    this.draggingAxis = 1;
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
        if (i != 2) {
            return false;
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(androidx.recyclerview.widget.RecyclerView recyclerView, MotionEvent motionEvent) {
        if (this.dragState == 0) {
            return;
        }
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
        // Actions 1 and 2 are up and move; up ends the drag and starts the delayed hide.
        if (motionEvent.getAction() == 1 && this.dragState == 2) {
            this.lastPointerY = 0.0f;
            this.lastPointerX = 0.0f;
            setDragState(1);
            this.draggingAxis = 0;
        } else if (motionEvent.getAction() == 2 && this.dragState == 2) {
            // Keeps the bars visible if a fade-out had begun.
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
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    private void dragVertical(float f) {
        int[] verticalRange = verticalRange();
        // Pointer is clamped into the padded track.
        float max = Math.max(verticalRange[0], Math.min(verticalRange[1], f));
        // Moves within 2 px of the thumb center are ignored.
        if (Math.abs(this.verticalThumbCenterY - max) < 2.0f) {
            return;
        }
        int i = computeScrollDelta(this.lastPointerY, max, verticalRange, this.recyclerView.computeVerticalScrollRange(), this.recyclerView.computeVerticalScrollOffset(), this.viewHeight);
        if (i != 0) {
            this.recyclerView.scrollBy(0, i);
        }
        this.lastPointerY = max;
    }

    private void dragHorizontal(float f) {
        int[] horizontalRange = horizontalRange();
        float max = Math.max(horizontalRange[0], Math.min(horizontalRange[1], f));
        if (Math.abs(this.horizontalThumbCenterX - max) < 2.0f) {
            return;
        }
        int i = computeScrollDelta(this.lastPointerX, max, horizontalRange, this.recyclerView.computeHorizontalScrollRange(), this.recyclerView.computeHorizontalScrollOffset(), this.viewWidth);
        if (i != 0) {
            this.recyclerView.scrollBy(i, 0);
        }
        this.lastPointerX = max;
    }

    /**
     * Pointer travel as a share of the track, times the scrollable extent. Track 100..900, move
     * 40, range 4000, view 1000: 40 / 800 * 3000 = 150. Returns 0 if the result would leave [0,
     * range - view).
     */
    private int computeScrollDelta(float f, float f2, int[] iArr, int i, int i2, int i3) {
        int i4 = iArr[1];
        int i5 = iArr[0];
        int i6 = i4 - i5;
        // Avoids dividing by a track of zero length.
        if (i6 == 0) {
            return 0;
        }
        int i7 = i - i3;
        int i8 = (int) (((f2 - f) / i6) * i7);
        int i9 = i2 + i8;
        if (i9 < i7 && i9 >= 0) {
            return i8;
        }
        return 0;
    }

    boolean isOnVerticalThumb(float f, float f2) {
        // In RTL the hit area is the full thumb width at the left edge; otherwise the full width
        // at the right edge.
        if (isLayoutRtl() ? f <= this.verticalThumbWidth : f >= this.viewWidth - this.verticalThumbWidth) {
            int i = this.verticalThumbCenterY;
            int i2 = this.verticalThumbHeight;
            if (f2 >= i - (i2 / 2) && f2 <= i + (i2 / 2)) {
                return true;
            }
        }
        return false;
    }

    boolean isOnHorizontalThumb(float f, float f2) {
        if (f2 >= this.viewHeight - this.horizontalThumbHeight) {
            int i = this.horizontalThumbCenterX;
            int i2 = this.horizontalThumbWidth;
            if (f >= i - (i2 / 2) && f <= i + (i2 / 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses one array per axis so move events allocate nothing; contents are overwritten on every
     * call.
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
     * cancel also triggers onAnimationEnd, so the flag skips end handling exactly once after a
     * cancel.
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
            // A fade that reached 0 means hidden; any other end value means fully shown.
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
            // Maps 0..1 to alpha 0..255, applied only to the vertical thumb and track.
            int floatValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
            ScrollbarDecoration.this.verticalThumb.setAlpha(floatValue);
            ScrollbarDecoration.this.verticalTrack.setAlpha(floatValue);
            ScrollbarDecoration.this.invalidateRecyclerView();
        }
    }
}
