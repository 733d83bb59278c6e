/*
 * Text view that draws a badge at its right padding edge after the normal text: a small dot in
 * mode 0, a round badge holding a count in mode 1, and nothing in mode 2, the default. setTipsNum
 * sets the text and mode and requests a redraw. onDraw rebuilds the paints if they are missing
 * before drawing the badge.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavatro.ingkee.common.R;

import o.AppContextHolder;
import util.DisplayUtils;

/**
 * 带有提示消息的textview
 *
 */
public class NumTipTextView extends TextView {





    // 0 红点, 1 有文字提醒, 2 不显示
    public int mode = 2;


    private int bgColor = Color.parseColor("#FFFF3C3C");

    /**
     * Field initializers run after the superclass constructor, so getContext already returns the
     * context here.
     */
    private int dotSize = DisplayUtils.dpToPx(getContext(), 7f);
    private int dotColor = Color.parseColor("#FFFF3C3C");

    private Paint bgPaint;
    private Paint textPaint;
    private int badgeHeight;
    private String text;





    public NumTipTextView(Context context) {
        super(context);
        this.initPaints();
    }

    public NumTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public NumTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode != 2) {
            if (bgPaint == null || textPaint == null) {
                initPaints();
            }
            drawBadge(canvas);
        }
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);     //设置画笔的锯齿效果
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFilterBitmap(false);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 9f));
        textPaint.setColor(AppContextHolder.getContext().getResources().getColor(R.color.inke_color_12));

        badgeHeight = DisplayUtils.dpToPx(getContext(), 15f);
    }

    /**
     * @param num 数字
     *            0的时候仅仅显示红点
     *            >0的时候显示具体的数字
     */
    public void setTipsNum(int num) {
        // Zero or a negative count leaves the text empty and selects the dot. 1 to 99 shows the
        // digits, so 5 gives mode 1 with "5". Anything above 99 shows a fixed string resource
        // instead.
        String numText = "";
        if (num > 0) {
            if (num > 99) {
                numText = AppContextHolder.getContext().getString(R.string.sixin_unread);
            } else {
                numText = num + "";
            }
        }

        text = numText;
        if (!TextUtils.isEmpty(text)) {
            mode = 1;
            invalidate();
        } else {
            mode = 0;
            invalidate();
        }
    }

    private void drawBadge(Canvas canvas) {
        int right = getWidth();
        int bottom = getHeight();

        // The badge starts at the right padding line, is badgeHeight wide and tall, and is
        // centered on one third of the view height. Width 200, padding 20, height 90 and
        // badgeHeight 30 give the rectangle 180, 15, 210, 45. A corner radius of half the height
        // makes it a circle, whatever the text length.
        if (mode == 1) {
            //右上角显示数字
            RectF badgeRect = new RectF(right - getPaddingRight(), bottom / 3f - badgeHeight / 2f, right - getPaddingRight() + badgeHeight, bottom / 3f + badgeHeight / 2f);
            bgPaint.setColor(bgColor);
            canvas.drawRoundRect(badgeRect, badgeHeight >> 1, badgeHeight >> 1, bgPaint);

            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Adds the rectangle's top and bottom, subtracts the font's top and bottom metrics,
            // and halves the result, giving a baseline that centers the glyphs vertically in the
            // badge.
            int dy = (int) ((badgeRect.bottom + badgeRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
            canvas.drawText(text, badgeRect.centerX(), dy, textPaint);

        } else if (mode == 0) {
            // The dot sits on the top edge at the same left position; a corner radius of half its
            // size, truncated by the shift, makes it round.
            RectF badgeRect = new RectF(right - getPaddingRight(), 0, right - getPaddingRight() + dotSize, dotSize);
            bgPaint.setColor(dotColor);//区分红点的颜色
            canvas.drawRoundRect(badgeRect, dotSize >> 1, dotSize >> 1, bgPaint);
        }
    }

}
