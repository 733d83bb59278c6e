/*
 * View that draws a decoded drawable resource as a vertical strip and scrolls it up and down,
 * reversing at either end. Each frame shifts a draw offset by speed and re-posts invalidation
 * while started. XML attributes give the source, the speed (default 10 px) and whether to start at
 * once (initialState 0). The lower reversal limit uses viewHeight, which comes from a one-shot
 * layout listener unless setViewHeight supplies it.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quavatro.ingkee.base.ui.R;

import java.util.Collections;
import java.util.List;

public class ScrollingImageView extends View {
    /**
     * Holds at most one decoded bitmap. frameIndices maps draw slots to entries in bitmaps, and
     * drawing cycles through it modulo its length.
     */
    private List<Bitmap> bitmaps;
    private int[] frameIndices;
    private int frameIndex = 0;
    private int bitmapHeight = 0;
    private int viewHeight = 0;
    private Rect clipRect = new Rect();
    /**
     * Top of the current frame relative to the view top; the movement steps keep it at zero or
     * below.
     */
    private float offset = 0;
    private float speed;
    private int srcResId;

    /**
     * Static and shared, so replacing it changes decoding for every instance constructed
     * afterwards.
     */
    public static BitmapDecoder decoder = new BitmapDecoder() {
        @Override
        public Bitmap decode(Context context, int resid) {
            return BitmapFactory.decodeResource(context.getResources(), resid);
        }
    };

    private boolean started;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.ParallaxView, 0, 0);
        int initialState = 0;
        try {
            initialState = a.getInt(R.styleable.ParallaxView_initialState, 0);
            speed = a.getDimension(R.styleable.ParallaxView_speed, 10);
            srcResId = a.getResourceId(R.styleable.ParallaxView_src, 0);
            loadBitmap(srcResId);
        } finally {
            a.recycle();
        }

        // Any other initialState leaves the view still until start is called.
        if (initialState == 0) {
            start();
        }
    }

    private void loadBitmap(int resId) {
        Bitmap btp = decoder.decode(getContext(), resId);
        // On a failed decode, bitmaps becomes empty and onDraw draws nothing.
        if (btp != null) {
            bitmaps = Collections.singletonList(btp);
            frameIndices = new int[bitmaps.size()];
            frameIndices[0] = 0;
            bitmapHeight = bitmaps.get(0).getHeight();
        } else {
            bitmaps = Collections.emptyList();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // When setViewHeight was not called before inflation finished, the height is taken from
        // the first layout pass.
        if (viewHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null || bitmaps.isEmpty()) {
            return;
        }

        canvas.getClipBounds(clipRect);

        // Moves past frames that have scrolled fully out of view. For example, with height 500 an
        // offset of -520 becomes -20, and the frame index advances by one.
        while (offset <= -frameBitmap(frameIndex).getHeight()) {
            offset += frameBitmap(frameIndex).getHeight();
            frameIndex = (frameIndex + 1) % frameIndices.length;
        }

        int index = 0;
        // Tiles frames downward from offset until the clip height is covered, so the area below a
        // short image is filled by following frames.
        for (float top = offset; top < clipRect.height(); index++) {
            Bitmap bmp = frameBitmap((frameIndex + index) % frameIndices.length);
            int height = bmp.getHeight();
            canvas.drawBitmap(bmp, 0, top, null);
            top += height;
        }

        // Lower end: the direction flips once the scrolled distance plus one step plus the view
        // height reaches the bitmap height. For example, with bitmapHeight 1000, viewHeight 600
        // and speed 10, offset -390 gives 390+10+600 >= 1000.
        if (Math.abs(offset) + Math.abs(speed) + viewHeight >= bitmapHeight) {
            speed = -speed;
        }

        // Upper end: while moving down, if another step would lift offset above 0, the direction
        // flips back to upward.
        if (offset + Math.abs(speed) > 0 && speed < 0) {
            Log.d("ScrollingImageView", "onDraw speed 反转 2");
            speed = -speed;
        }

        // Positive speed moves the image up and negative speed moves it down. A new frame is
        // requested only while started and speed is non-zero, so speed 0 halts the loop until
        // setSpeed posts another frame.
        if (started && speed != 0) {
            if (speed > 0) {
                Log.d("ScrollingImageView", "onDraw offset 2:" + offset);
                offset -= Math.abs(speed);
            } else {
                offset += Math.abs(speed);
                Log.d("ScrollingImageView", "onDraw offset 2:" + offset);
            }
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }

    private Bitmap frameBitmap(int index) {
        return bitmaps.get(frameIndices[index]);
    }

    public void setSrcByResId(int resId) {
        // Ignored after start, so the source can only change before scrolling begins.
        if (started) {
            return;
        }
        this.srcResId = resId;
        loadBitmap(srcResId);
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (started) {
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }

    public void start() {
        if (!started) {
            started = true;
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewHeight = getMeasuredHeight();
                    // Removed after the first callback, so later layouts do not overwrite the
                    // height.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            };

    public interface BitmapDecoder {
        Bitmap decode(Context context, int resid);
    }
}
