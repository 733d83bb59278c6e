/*
 * Draws a filled dot near the bottom-right of a TextView when its tip flag equals 1, on top of the
 * normal text rendering. The flag starts from the XML attribute read once at construction and can
 * later be changed through setTipVisibility, which forces a redraw.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavatro.ingkee.common.R;

import util.DisplayUtils;

/**
 * 带红色小点的TextView
 */
public class YellowTipTextView extends TextView {
    /**
     * Only the value 1 shows the dot; 0 (the default) and any other value hide it.
     */
    public int tipVisibility = 0;

    public YellowTipTextView(Context context) {
        super(context);
        readAttributes(null);
    }

    public YellowTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public YellowTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, the flag keeps its default of 0.
     */
    public void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YellowTipTextView);
            tipVisibility = typedArray.getInt(R.styleable.YellowTipTextView_yellowTipsVisibility, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so the dot is painted over it.
        super.onDraw(canvas);
        // 1 means the tip dot is shown
        if (tipVisibility == 1) {
            // The dot sits half the right padding in from the right edge and 32dp above the
            // bottom; with width 200 and paddingRight 20, its center x is 190.
            int centerX = getWidth();
            int redpointWidth = DisplayUtils.dpToPx(getContext(), 9.0F);
            int redpointMarginTop = DisplayUtils.dpToPx(getContext(), 32.0F);
            int centerY = getHeight();
            Paint yelloPaint = new Paint();
            int yellow = Color.parseColor("#ff0000");
            yelloPaint.setColor(yellow);
            yelloPaint.setAntiAlias(true);
            yelloPaint.setDither(true);
            yelloPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // The radius uses integer division, so a 9px width gives a radius of 4.
            canvas.drawCircle(centerX - (getPaddingRight() / 2), centerY - redpointMarginTop, redpointWidth / 2, yelloPaint);
        }
    }

    public void setTipVisibility(int visibility) {
        this.tipVisibility = visibility;
        // invalidate schedules onDraw, so the dot appears or disappears without waiting for
        // another redraw.
        invalidate();
    }

}
