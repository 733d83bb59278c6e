/*
 * Lays out RadioButtons in one row with equal gaps, so that the two side margins, the item widths
 * and the gaps add up to the screen width. The gap and the first item's left margin are computed
 * once in the XML constructor from three dp attributes, and addView then sets them as margins on
 * each child as it is added.
 */
package com.quavatro.ingkee.base.ui.RadioGroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quavatro.ingkee.base.ui.R;

import util.DisplayUtils;

/**
 * 水平等间距排列RadioButton的ViewGroup<br/>
 * <b>用法</b><br/>
 * <pre>{@code
 * <com.quavatro.ingkee.base.ui.RadioGroup.HorizontalAverageRadioGroup xmlns:app="包名"
 * 	android:id="@+id/sexes"
 * 	android:layout_width="match_parent"
 * 	android:layout_height="wrap_content"
 * 	android:layout_marginTop="12dp"
 * 	app:itemCount="2"
 * 	app:itemWidth="76dp"
 * 	app:lrMargin="6dp" >
 * <RadioButton
 * android:id="@+id/boy"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * android:layout_weight="1" />
 * <RadioButton
 * android:id="@+id/girl"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * android:layout_weight="1" />
 * </com.quavatro.ingkee.base.ui.RadioGroup.HorizontalAverageRadioGroup>
 *
 * }</pre>
 *
 * <br/>
 * <b>参数说明</b><br/>
 * <i><b>itemCount</b></i>:子节点总数<br/>
 * <i><b>lrMargin</b></i>:父节点左右外边距(所有子节点宽度总和+子节点之间的间距之和+左右margin=屏幕宽度)<br/>
 * <i><b>itemWidth</b></i>:子节点宽度
 *
 */
public class HorizontalAverageRadioGroup extends RadioGroup {

    /**
     * 子节点总数
     */
    private int itemCount;

    /**
     * 父节点左右margin
     */
    private float lrMargin;

    /**
     * 子节点宽
     */
    private float itemWidth;

    /**
     * 子节点之间间距
     */
    private int itemSpacing;

    /**
     * 第一个节点左边距
     */
    private int leftMargin;

    /**
     * Reads no attributes, so itemCount, itemSpacing and leftMargin stay 0 and addView gives every
     * child zero right and left margins.
     */
    public HorizontalAverageRadioGroup(Context context) {
        super(context);
    }

    public HorizontalAverageRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        //得到自定义参数
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalAverageRadioGroup);
        itemCount = ta.getInteger(R.styleable.HorizontalAverageRadioGroup_itemCount, 0);
        // lrMargin and itemWidth are read as plain dp numbers and converted to pixels below.
        lrMargin = ta.getFloat(R.styleable.HorizontalAverageRadioGroup_lrMargin, 0);
        itemWidth = ta.getFloat(R.styleable.HorizontalAverageRadioGroup_itemWidth, 0);
        ta.recycle();

        //获取屏幕宽
        float screenWidth = DisplayUtils.getScreenWidth(context);
        //转换成像素
        float dpLrMargin = DisplayUtils.dpToPx(context, lrMargin);
        //转换成像素
        float dpItemWidth = DisplayUtils.dpToPx(context, itemWidth);

        //计算间距
        float spacing = (screenWidth - dpLrMargin - itemCount * dpItemWidth) / (itemCount - 1);
        // The leftover width is split into itemCount - 1 gaps and truncated to whole pixels, so
        // the formula assumes itemCount is at least 2. At density 3 on a 1080px screen, lrMargin
        // 6dp is 18px and itemWidth 76dp is 228px; with 2 items, spacing is (1080 - 18 - 456) / 1
        // = 606 and leftMargin is 18 / 2 = 9.
        itemSpacing = (int) spacing;
        //计算第一个节点的左边距
        leftMargin = DisplayUtils.dpToPx(context, lrMargin) / 2;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        // Position is judged by getChildCount() at insertion time, not by index, so children must
        // be added in order; the last one keeps its own right margin.
        RadioGroup.LayoutParams lp = (LayoutParams) params;
        //如果不是最后一个节点，设置右边距为间距
        if (getChildCount() != itemCount - 1) {
            lp.rightMargin = itemSpacing;
        }
        //如果是第一个节点，设置左边距
        if (getChildCount() == 0) {
            lp.leftMargin = leftMargin;
        }

        super.addView(child, index, lp);
    }
}
