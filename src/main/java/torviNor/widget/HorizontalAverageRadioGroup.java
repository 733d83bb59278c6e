/*
 * Spreads a fixed number of radio buttons evenly across the screen width. The attribute
 * constructor reads itemCount, lrMargin and itemWidth in dp, converts them to pixels and derives
 * one gap. addView then puts that gap as a right margin on the children and half the side margin
 * as the first child's left margin.
 */
package torviNor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quavatro.meelivevideo.R;

import util.DisplayUtils;

/**
 * 横向view 平均放置
 * 已知：itemCount ， itemWidth 每个Item的宽度，lrMargin 左右距离的总和
 * 公式：(屏幕宽 - 左右距离 - itemCount * itemWidth)/ (itemCount - 1)
 * = n (两个item中间的间距)
 */

public class HorizontalAverageRadioGroup extends RadioGroup {
    /**
     * 数量
     */
    private int itemCount;
    /**
     * 左右边距的总和
     */
    private float lrMargin;
    /**
     * item的宽度
     **/
    private float itemWidth;
    /**
     * 计算出的间隙
     **/
    private int itemSpacing;
    private int startMargin;

    /**
     * Built this way, itemCount, itemSpacing and startMargin stay 0, so every child gets zero
     * margins, since the child count never equals -1.
     */
    public HorizontalAverageRadioGroup(Context context) {
        super(context);
    }

    public HorizontalAverageRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray toggleImageViewLayout = context.obtainStyledAttributes(attrs, R.styleable.HorizontalAverageRadioGroup);
        itemCount = toggleImageViewLayout.getInteger(R.styleable.HorizontalAverageRadioGroup_itemCount, 0);
        lrMargin = toggleImageViewLayout.getFloat(R.styleable.HorizontalAverageRadioGroup_lrMargin, 0);
        itemWidth = toggleImageViewLayout.getFloat(R.styleable.HorizontalAverageRadioGroup_itemWidth, 0);
        toggleImageViewLayout.recycle();
        float screenWidth = DisplayUtils.getScreenWidth(context);
        float lrM = DisplayUtils.dpToPx(context, lrMargin);
        float iW = DisplayUtils.dpToPx(context, itemWidth);
        // Example: screen 1080 px, density 3, lrMargin 30 dp (90 px), itemWidth 60 dp (180 px),
        // itemCount 5 gives (1080 - 90 - 900) / 4 = 22.5, truncated to 22.
        itemSpacing = (int) ((screenWidth - lrM - itemCount * iW) / (itemCount - 1));
        // dpToPx yields an integer here, so the halving is integer division: 90 px gives 45, and
        // 91 px also gives 45.
        startMargin = DisplayUtils.dpToPx(context, lrMargin) / 2;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        final LayoutParams radioButtonLayoutParams = (LayoutParams) params;
        // The choice uses the child count at the time of adding, not index, so it assumes children
        // are appended in order; the child added when itemCount - 1 already exist gets no right
        // margin.
        if (getChildCount() != itemCount - 1) {
            radioButtonLayoutParams.rightMargin = itemSpacing;
        }

        if (getChildCount() == 0) {
            radioButtonLayoutParams.leftMargin = startMargin;
        }
        super.addView(child, index, radioButtonLayoutParams);
    }
}
