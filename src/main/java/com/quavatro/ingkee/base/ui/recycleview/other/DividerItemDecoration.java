/*
 * Draws the theme's list divider drawable after each visible child of a linear RecyclerView and
 * reserves room for it in getItemOffsets. A vertical list gets a horizontal line under each child,
 * inset by the builder's left and right margins and optionally tinted. A horizontal list gets a
 * full-height vertical line at each child's right edge. The Builder supplies the orientation,
 * margins, extra spacing and colour settings.
 */
package com.quavatro.ingkee.base.ui.recycleview.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The only attribute requested, so the constructor reads it at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int orientation;
    protected Builder builder;

    /** The divider is the theme's list divider; the orientation is the builder's. */
    public DividerItemDecoration(Builder builder) {
        this.builder = builder;
        final TypedArray a = builder.context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // The builder's enum is mapped to LinearLayoutManager constants, which onDraw and
        // getItemOffsets both compare against.
        orientation = builder.orientation == Builder.Orientation.VERTICAL
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            //绘制水平分割线
            drawHorizontal(c, parent);
        } else {
            //绘制竖直
            drawVertical(c, parent);
        }


    }

    //绘制水平 分割线
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // The builder margins inset only these horizontal lines; drawVertical ignores them.
        int left = parent.getPaddingLeft()+builder.leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight()-builder.rightMargin;
        if(builder.colorStyle == Builder.ColorStyle.CUSTOM) {
            // SRC_IN keeps the divider's shape and alpha but replaces its colour with
            // builder.color.
            divider.setColorFilter(builder.color, PorterDuff.Mode.SRC_IN);
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // The line is only the drawable's intrinsic height tall, starting right under the
            // child's bottom margin. For example, a child bottom of 200 with a margin of 0 and a
            // 1px divider gives bounds 200 to 201. Any dividerSize adds empty space below it, not
            // a thicker line.
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

        }
    }

    //绘制竖直分割线
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the horizontal case on the right edge, using the intrinsic width and the
            // full padded height of the list.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    //填充item之间的偏移量
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets space below it. For example, an intrinsic
            // height of 2 with a dividerSize of 10 leaves 12px.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight()+builder.dividerSize);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth()+builder.dividerSize, 0);
        }
    }

    /**
     * Builder has no setter methods; its protected fields can be assigned only from this package
     * or from subclasses.
     */
    public static class Builder{

        protected Context context;

        /**
         * 0xFF shifted left 24 bits is 0xFF000000, full alpha with zero red, green and blue, which
         * is opaque black as an ARGB colour.
         */
        protected int color = 0xFF<<(3*8);
        protected int dividerSize;
        protected int leftMargin;
        protected int rightMargin;
        protected Orientation orientation = Orientation.VERTICAL;
        protected ColorStyle colorStyle = ColorStyle.DEFAULT;

        public Builder(Context context) {
            this.context = context;
        }

        public enum ColorStyle{
            DEFAULT,
            /**
             * CUSTOM turns on tinting, which only drawHorizontal applies.
             */
            CUSTOM
        }

        public enum Orientation{
            VERTICAL,
            HORIZONTAL
        }
    }
}
