/*
 * Horizontal row of indicator views. setCount rebuilds one child per item, each with its own copy
 * of the configured drawable. setSelectedIndex sets the selected state on only the child at the
 * given index, so a state-list drawable can show it. Each child is sized exactly to the drawable's
 * intrinsic size. Side spacing comes from indicator_margin, falling back to the dimens_dip_5
 * dimension when it is zero or absent. setSelectedIndex reads the array built by setCount, so
 * setCount has to run first.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quavatro.ingkee.base.ui.R;

/**
 * 滑动横向的indicater
 */
public class SlidingIndicator extends LinearLayout {
    private View[]         indicators;  // 指示器
    private LayoutInflater inflater;    // 加载
    private Drawable       indicatorDrawable; // 指示器drawable
    private int            indicatorMargin    = 0; // 指示器间距
    private int selectedIndex; // 选中指示器序号

    private int defaultMargin = 0;

    private int count; // 指示器数量

    public SlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default used when no indicator_drawable attribute is given; setIndicatorDrawable only
        // affects indicators built by later setCount calls.
        indicatorDrawable = new ColorDrawable();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.indicator);
        Drawable indicatorDrawableTmp =
                a.getDrawable(R.styleable.indicator_indicator_drawable);
        if (indicatorDrawableTmp != null) {
            indicatorDrawable = indicatorDrawableTmp;
        }
        indicatorMargin = (int) a.getDimension(R.styleable.indicator_indicator_margin, 0);
        defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.dimens_dip_5);
        // A margin of exactly 0 cannot be set through the attribute, because zero is replaced by
        // the default.
        if (indicatorMargin == 0) {
            indicatorMargin = defaultMargin;
        }
        inflater = LayoutInflater.from(context);
        a.recycle();
        setOrientation(HORIZONTAL);
    }

    public void setIndicatorDrawable(Drawable drawable) {
        if (drawable != null) {
            indicatorDrawable = drawable;
        }
    }

    /**
     * 设置不同状态
     */
    public void setCount(int count) {
        synchronized (this) {
            this.count = count;
            // All children are discarded first, so calling this again, even with the same count,
            // clears every selection.
            removeAllViews();
            int indicatorWdith = indicatorDrawable.getIntrinsicWidth();
            int indicatorHeight = indicatorDrawable.getIntrinsicHeight();
            indicators = new View[this.count];
            for (int i = 0; i < count; i++) {
                indicators[i] =
                        inflater.inflate(R.layout.img_gallery_indicator, null);
                // newDrawable gives each child its own drawable instance, so selecting one child
                // does not change the state shown by the others.
                indicators[i].setBackgroundDrawable(indicatorDrawable.getConstantState()
                                                                     .newDrawable());
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                                                      android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = indicatorWdith;
                params.height = indicatorHeight;
                // Margins apply on both sides, so neighbours sit 2 × indicatorMargin apart; for
                // example, a 5 px margin gives a 10 px gap.
                params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                addView(indicators[i], params);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal pass, every child is re-measured to exactly the drawable's intrinsic
        // size, overriding its layout params. The row keeps the size measured in the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = null;
        int childCount = getChildCount();
        int indicatorWdith = indicatorDrawable.getIntrinsicWidth();
        int indicatorHeight = indicatorDrawable.getIntrinsicHeight();
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(indicatorWdith, MeasureSpec.EXACTLY),
                          MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * 设置选中
     */
    public void setSelectedIndex(int i) {
        synchronized (this) {
            selectedIndex = i;
            // An index outside 0..count-1 leaves every indicator unselected. Null slots are
            // skipped.
            for (int j = count - 1; j >= 0; j--) {
                boolean selected = selectedIndex == j;
                if (indicators[j] != null) {
                    indicators[j].setSelected(selected);
                }
            }
        }
    }
}
