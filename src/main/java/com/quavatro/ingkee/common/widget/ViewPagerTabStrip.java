/*
 * Draws a rounded underline beneath one child tab of a horizontal row and slides and resizes it
 * toward the neighbouring tab as a pager scroll reports a fractional offset. The owner passes the
 * tab index and offset through setScrollPosition, which only stores them and invalidates. onDraw
 * then works out the bar's bounds from the child views' edges, an optional fixed underline width,
 * an optional drawable width for the special index, and the layout direction. When scaling is
 * enabled, onDraw also scales the two tabs involved. It paints a background-coloured band over the
 * special tab's underline area.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavatro.ingkee.common.R;

import androidx.core.view.ViewCompat;

public class ViewPagerTabStrip extends LinearLayout {
    private final Paint mSelectedUnderlinePaint;
    /**
     * Fraction from 0 to 1 of the scroll from selectedPosition toward its neighbour, as reported
     * by the pager.
     */
    private float mSelectionOffset;
    private int mSelectedIndicatorThickness;
    private final Paint mBackgroundPaint;
    private int underlineColor;
    private int backgroundColor;
    private int selectedPosition;
    /**
     * Assigned only inside onDraw, when the offset is positive and a neighbour exists in the
     * scroll direction; otherwise it keeps its last value.
     */
    private int nextPosition;
    // 下划线类型：为 1 时下划线按标签左内边距缩进
    private int type = 0;
    /**
     * Tab index that gets the drawable-width underline and the background-coloured band; -1
     * matches no tab.
     */
    private int specialIndex;
    /**
     * Width of the special tab's drawable; 0 turns off the extra narrowing for that tab.
     */
    private int drawableWidth = 0;
    private boolean needScale;
    private float scale;
    /**
     * Fixed underline width in pixels, centred in the tab; 0 lets the underline span the whole
     * tab.
     */
    private int underlineWidth;
    /**
     * Lifts the underline this many pixels above the strip's bottom edge.
     */
    private int mMarginBottom;
    private boolean mGradientEnabled = false;
    private int mGradientStartColor;
    private int mGradientEndColor;

    public ViewPagerTabStrip(Context context) {
        this(context, (AttributeSet)null);
    }

    public ViewPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        this.mSelectedIndicatorThickness = res.getDimensionPixelSize(R.dimen.dimens_dip_2);
        this.underlineColor = res.getColor(R.color.inke_color_1);
        this.backgroundColor = res.getColor(R.color.inke_color_29);
        this.mSelectedUnderlinePaint = new Paint();
        this.mSelectedUnderlinePaint.setAntiAlias(true);
        this.mSelectedUnderlinePaint.setColor(this.underlineColor);
        this.mBackgroundPaint = new Paint();
        this.mBackgroundPaint.setColor(this.backgroundColor);
        // Goes through the override below, which also recolours mBackgroundPaint so the band drawn
        // over the special tab matches the strip background.
        this.setBackgroundColor(this.backgroundColor);
        // LinearLayout skips onDraw by default, so without this call the underline would never be
        // painted.
        this.setWillNotDraw(false);
        this.mMarginBottom = 0;
        this.specialIndex = -1;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        this.backgroundColor = color;
        this.mBackgroundPaint.setColor(this.backgroundColor);
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        this.mSelectedUnderlinePaint.setColor(color);
    }

    public void setSelectedUnderlineThickness(int thicknessPx) {
        this.mSelectedIndicatorThickness = thicknessPx;
    }

    public void setmMarginBottom(int bottom) {
        this.mMarginBottom = bottom;
    }

    /**
     * positionOffsetPixels is not used; only the index and the fraction drive the redraw.
     */
    public void setScrollPosition(int position, float positionOffset, int positionOffsetPixels) {
        this.selectedPosition = position;
        this.mSelectionOffset = positionOffset;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = this.getHeight();
        int childCount = this.getChildCount();
        if (childCount > 0) {
            // selectedPosition must be a valid child index here; the caller in ViewPagerTabs
            // range-checks it before calling setScrollPosition.
            View selectedTitle = this.getChildAt(this.selectedPosition);
            int leftMargin = 0;
            if (this.type == 1) {
                leftMargin = selectedTitle.getPaddingLeft();
            }

            int thick_l;
            int thick_r;
            if (this.selectedPosition == this.specialIndex) {
                thick_l = selectedTitle.getLeft();
                thick_r = selectedTitle.getRight();
            } else {
                thick_l = 0;
                thick_r = 0;
            }

            int thick = 0;
            if (this.underlineWidth != 0){
                // Centres a bar of underlineWidth inside the padding. Example: tab 120 wide, left
                // padding 10 with type 1, underline 40 gives (120-20-40)/2 = 30, and adding the 10
                // inset at the rect makes the bar 40 wide.
                int diff = (selectedTitle.getWidth() - leftMargin * 2 - this.underlineWidth) / 2;
                thick += diff;
            }

            int selectedLeft = selectedTitle.getLeft() + thick;
            int selectedRight = selectedTitle.getRight() - thick;
            if (this.selectedPosition == this.specialIndex && this.drawableWidth != 0) {
                // Narrows the special tab's bar to drawableWidth. Example: width 120, no padding,
                // underline 40 (thick 40), drawable 24 gives (120-24-80)/2 = 8, so the bar runs
                // from left+48 to left+72.
                thick = (selectedTitle.getWidth() - leftMargin * 2 - this.drawableWidth - thick * 2) / 2;
                selectedLeft += thick;
                selectedRight -= thick;
            }

            // A neighbour exists only in the scroll direction. In right-to-left layout the next
            // tab is index-1, so index 0 has none; in left-to-right layout the last index has
            // none.
            boolean didSelectTitleMove = true;
            if (isRtlLayout()) {
                if (this.selectedPosition > 0) {
                    didSelectTitleMove = true;
                } else {
                    didSelectTitleMove = false;
                }
            } else {
                didSelectTitleMove = this.selectedPosition < this.getChildCount() - 1;
            }

            int NextR = 0;
            int NextL = 0;
            View nextTitle = null;
            if (this.mSelectionOffset > 0.0F && didSelectTitleMove) {
                int nextLeftMargin = 0;
                this.nextPosition = this.selectedPosition + (isRtlLayout() ? -1 : 1);
                nextTitle = this.getChildAt(this.nextPosition);
                if (this.nextPosition == this.specialIndex) {
                    NextL = nextTitle.getLeft();
                    NextR = nextTitle.getRight();
                } else {
                    NextL = 0;
                    NextR = 0;
                }

                if (this.underlineWidth != 0) {
                    nextLeftMargin = (nextTitle.getWidth() - leftMargin * 2 - this.underlineWidth) / 2;
                }

                int nextTitleLeft = nextTitle.getLeft() + nextLeftMargin;
                int nextTitleRight = nextTitle.getRight() - nextLeftMargin;
                if (this.nextPosition == this.specialIndex  && this.drawableWidth != 0) {
                    int offset = (nextTitle.getWidth() - leftMargin * 2 - this.drawableWidth - nextLeftMargin * 2) / 2;
                    nextTitleLeft += offset;
                    nextTitleRight -= offset;
                }

                // Linear interpolation between the two bars. Example: offset 0.25, current left
                // 40, next left 160 gives 40*0.75 + 160*0.25 = 70.
                selectedLeft = (int)((float)nextTitleLeft * this.mSelectionOffset + (float)selectedLeft * (1.0F - this.mSelectionOffset));
                selectedRight = (int)((float)nextTitleRight * this.mSelectionOffset + (float)selectedRight * (1.0F - this.mSelectionOffset));
            }
            height -= this.mMarginBottom;
            // The bar occupies the bottom thickness pixels above the margin and is inset by the
            // tab padding on both sides when type is 1.
            RectF rect = new RectF((float) (selectedLeft + leftMargin), (float) (height - this.mSelectedIndicatorThickness), (float) (selectedRight - leftMargin), (float) height);

            if(mGradientEnabled){
                // A new gradient is created on every frame so that it spans the bar's current
                // bounds.
                mSelectedUnderlinePaint.setShader(new LinearGradient(selectedLeft + leftMargin,
                        height - this.mSelectedIndicatorThickness, selectedRight - leftMargin,
                        height, mGradientStartColor, mGradientEndColor, Shader.TileMode.MIRROR));
            }

            // Corner radius of half the thickness makes both ends fully rounded.
            canvas.drawRoundRect(rect, mSelectedIndicatorThickness / 2.0F, mSelectedIndicatorThickness / 2.0F, this.mSelectedUnderlinePaint);
            if (this.needScale) {
                // The selected tab grows from 1 at offset 0 toward scale at offset 1, and the next
                // tab moves from scale back to 1. Example: scale 0.8 at offset 0.5 gives 0.9 for
                // both tabs.
                selectedTitle.setScaleX(1.0F + (this.scale - 1.0F) * this.mSelectionOffset);
                selectedTitle.setScaleY(1.0F + (this.scale - 1.0F) * this.mSelectionOffset);
                if (nextTitle != null) {
                    nextTitle.setScaleX(this.scale + (1.0F - this.scale) * this.mSelectionOffset);
                    nextTitle.setScaleY(this.scale + (1.0F - this.scale) * this.mSelectionOffset);
                }
            }

            if (this.selectedPosition == this.specialIndex) {
                // Drawn after the underline, so this band in the background colour covers the
                // underline across the special tab's full width.
                canvas.drawRect((float)thick_l, (float)(height - this.mSelectedIndicatorThickness), (float)thick_r, (float)height, this.mBackgroundPaint);
            }

            if (this.nextPosition == this.specialIndex) {
                canvas.drawRect((float)NextL, (float)(height - this.mSelectedIndicatorThickness), (float)NextR, (float)height, this.mBackgroundPaint);
            }
        }
    }

    private boolean isRtlLayout() {
        int direction = ViewCompat.getLayoutDirection(this);
        return direction ==  View.LAYOUT_DIRECTION_RTL;
    }

    public void setSpecialIndex(int specialIndex) {
        this.specialIndex = specialIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    public void setNeedScale(boolean needScale) {
        this.needScale = needScale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setUnderlineWidth(int underline) {
        this.underlineWidth = underline;
    }

    /**
     * The colours take effect only when the flag is true; in that case onDraw puts a gradient
     * shader on the underline paint.
     */
    public void setUnderlineGradientColor(boolean mGradientEnabled, int startColor, int  endColor) {
        this.mGradientEnabled = mGradientEnabled;
        mGradientStartColor = startColor;
        mGradientEndColor = endColor;
    }
}
