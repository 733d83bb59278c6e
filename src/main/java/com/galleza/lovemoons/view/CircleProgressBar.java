/*
 * Draws a circular progress indicator whose sweep starts at the top and grows clockwise as
 * progress approaches a fixed maximum of 15. The constructor reads sizes and colours from styled
 * attributes, and initPaints builds the paints and a square arc rectangle centred in the
 * background area. onDraw paints the full track, a short fixed-colour accent arc, an optional
 * inner disc, the progress sweep, and optional centred text from a ProgressFormatter. Geometry
 * setters rerun initPaints, which also zeroes progress, so call setProgress after changing sizes.
 */
package com.galleza.lovemoons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galleza.lovemoons.R;

public class CircleProgressBar extends View {

    private Paint strokePaint;
    private Paint arcPaint;
    private Paint circlePaint;
    private Paint progressPaint;

    /**
     * Measured against getMax(), which is 15; zero or below draws no sweep.
     */
    private float progress;

    /**
     * Size of the area the ring is centred in; only backgroundWidth positions the inner disc.
     */
    private float backgroundWidth;
    private float backgroundHeight;
    /**
     * Diameter of the ring's bounding square; progressThickness is its stroke width.
     */
    private float progressWidth;
    private float progressThickness;

    /**
     * Colours of 0 count as unset and fall back to transparent, or to white for progressColor.
     */
    private int backgroundColor;
    private int trackColor;
    private int progressColor;
    private RectF arcRect;
    private boolean hasCircle;
    private int strokeWidth;
    private boolean filled;
    private ProgressFormatter progressFormatter;

    /** Gives the text drawn in the middle of the ring for a progress; empty text draws nothing. */
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }
    
    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position in the styleable; each default is the field's current
        // value, 0 at this point.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuViewCircleProgressBar);
        backgroundWidth = a.getDimension(2, backgroundWidth);
        backgroundHeight = a.getDimension(1, backgroundHeight);
        progressWidth = a.getDimension(6, progressWidth);
        progressThickness = a.getDimension(4, progressThickness);
        backgroundColor = a.getColor(0, backgroundColor);
        progressColor = a.getColor(3, progressColor);
        trackColor = a.getColor(5, trackColor);
        // The TypedArray must be recycled after reading and not used afterwards.
        a.recycle();
        
        initPaints();
    }
    
    private void initPaints() {
        // Every geometry setter comes through here, so it clears any progress already set.
        progress = 0;

        // The cast truncates, so a thickness of 6.7 px becomes a 6 px stroke.
        strokeWidth = (int) progressThickness;
        // The square is centred in the background area: a 200x200 background with progressWidth
        // 160 gives (20, 20, 180, 180).
        arcRect = new RectF((backgroundWidth-progressWidth)/2, (backgroundHeight-progressWidth)/2,
        (backgroundWidth-progressWidth)/2 + progressWidth,
                (backgroundHeight-progressWidth)/2 + progressWidth);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(trackColor == 0){
            strokePaint.setColor(getResources().getColor(android.R.color.transparent));
            progressPaint.setColor(getResources().getColor(android.R.color.transparent));
        }else{
            strokePaint.setColor(trackColor);
            progressPaint.setColor(trackColor);
        }
        // filled draws a pie wedge (useCenter true) with a fill paint, otherwise a stroked ring;
        // the start angle 270 is twelve o'clock.
        if(filled) {
            canvas.drawArc(arcRect,270, 360,true,progressPaint);
        }else{
            canvas.drawArc(arcRect,270, 360,false,strokePaint);
        }
        arcPaint.setColor(getResources().getColor(R.color.color_ffd1d1));
        // A 4-degree accent arc starting 52 degrees clockwise from three o'clock, drawn over the
        // track and under the progress.
        canvas.drawArc(arcRect,52, 4,false,arcPaint);
        if(hasCircle) {
            if (backgroundColor == 0) {
                circlePaint.setColor(getResources().getColor(android.R.color.transparent));
            } else {
                circlePaint.setColor(backgroundColor);
            }
            // Uses backgroundWidth / 2 for both coordinates, which matches arcRect's centre only
            // when the background is square.
            canvas.drawCircle(backgroundWidth / 2, backgroundWidth / 2, progressWidth / 2, circlePaint);
        }

        if(progress > 0) {
            strokePaint.setAlpha(0);
            if (progressColor == 0) {
                strokePaint.setColor(getResources().getColor(android.R.color.white));
                progressPaint.setColor(getResources().getColor(android.R.color.white));
            } else {
                strokePaint.setColor(progressColor);
                progressPaint.setColor(progressColor);
            }
            if(filled) {
                // The sweep is proportional: progress 5 gives 360 * 5 / 15 = 120 degrees clockwise
                // from the top.
                canvas.drawArc(arcRect, 270, 360 * progress / getMax(), true, progressPaint);
            }else{
                canvas.drawArc(arcRect, 270, 360 * progress / getMax(), false, strokePaint);
            }
        }
        // The formatter receives progress truncated to int, so 7.9 is passed as 7.
        CharSequence text = progressFormatter == null ? null : progressFormatter.format((int) progress, getMax());
        if (text != null && text.length() > 0) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(progressColor == 0 ? 0xFFFFFFFF : progressColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Text size is a quarter of the diameter; moving the baseline down by a third of that
            // size roughly centres it vertically, e.g. 160 px gives size 40 and an offset of about
            // 13 px.
            textPaint.setTextSize(progressWidth / 4);
            canvas.drawText(text.toString(), arcRect.centerX(), arcRect.centerY() + textPaint.getTextSize() / 3, textPaint);
        }
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        progressFormatter = formatter;
        invalidate();
    }

    /**
     * Does not invalidate; the colour shows on the next redraw.
     */
    public void setProgressThicknessColor(int color){
        trackColor = color;
    }

    /**
     * The maximum stays at getMax's constant 15; the argument is discarded.
     */
    public void setMax(float max) {
        // ignore
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Rebuilds arcRect and the paints for the new size and resets progress to zero.
     */
    public void setBackgroundWidth(int width, int height) {
        this.backgroundWidth = width;
        this.backgroundHeight = height;
        initPaints();
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        initPaints();
    }

    public void setProgressThickness(int progressThickness) {
        this.progressThickness =  progressThickness;
        initPaints();
    }

    public float getProgress() {
        return progress;
    }

    public int getMax() {
        return 15;
    }

    public void setSecondaryProgress(int i) {
        // ignore
    }
}
