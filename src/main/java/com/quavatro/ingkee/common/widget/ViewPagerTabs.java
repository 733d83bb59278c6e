/*
 * Horizontally scrolling tab bar tied to a ViewPager. setViewPager builds one text tab per adapter
 * page inside a ViewPagerTabStrip and registers this view as the pager's page-change listener.
 * Styling read from XML attributes in the three-argument constructor is pushed into the strip and
 * applied to each tab in addTab. Scroll callbacks move the strip's underline and are forwarded to
 * an optional OnTabPageListener. Selecting a page restyles the old and new tabs, centres the new
 * tab by scrolling, and records selectedIndex. Page positions are mirrored into tab indices in
 * right-to-left layouts.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavatro.ingkee.common.R;

import androidx.core.view.ViewCompat;

public class ViewPagerTabs extends BouncyHScrollView implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    /**
     * Index of the tab currently styled as selected; -1 until addTab or onPageSelected sets it.
     */
    int selectedIndex = -1;
    /**
     * Per-tab left margin in pixels; the first tab gets twice this value.
     */
    final int spaceLeft;
    final int spaceRight;
    final ColorStateList textColor;
    final ColorStateList selectTextColor;
    final int textStyle;
    final int textSize;
    final int backgroundResId;
    final boolean allCaps;
    private ViewPagerTabStrip tabStrip;
    /**
     * Symmetric horizontal tab padding in pixels; the default is 13dp converted by screen density.
     */
    int sidePadding;
    int underlineColor;
    int underlineThickness;
    int underlineWidth;
    int marginBottom;
    int selectedTextSize;
    private boolean tabFullWidget;
    private boolean forMusic;
    private boolean needScale;
    private boolean needBold;
    private float scale;
    /**
     * When positive, used as the tab's bottom padding and the tab wraps its height at the bottom
     * of the strip; -1 means unset.
     */
    private int baseline;
    /**
     * When positive, replaces the symmetric side padding with right padding only.
     */
    private int tabPaddingRight;
    private ViewPagerTabs.OnTabPageListener pageListener;
    private ViewPagerTabs.OnTabClickListener tabClickListener;
    int startLineColor, endLineColor;

    // 选中时在底部显示下拉箭头的标签下标
    private int specialIndex;
    /**
     * Loaded on first use and then reused for every later selection of the special tab.
     */
    private Drawable arrowDrawable;

    public ViewPagerTabs(Context context) {
        this(context, (AttributeSet) null);
    }

    public ViewPagerTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Tabs are built from the adapter only here, so a change in page count needs another call.
     * This call sets the pager's single page-change listener to this view, replacing any listener
     * set earlier.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.populateTabs(viewPager.getAdapter());
        this.viewPager.setOnPageChangeListener(this);
    }

    private void populateTabs(PagerAdapter adapter) {
        // Old tabs are cleared first so repeated calls do not duplicate them; a null adapter
        // leaves the strip empty.
        this.tabStrip.removeAllViews();
        if (adapter == null) {
            return;
        }

        int count = adapter.getCount();
        for (int i = 0; i < count; ++i) {
            this.addTab(adapter.getPageTitle(i), i, count);
        }
    }

    private void addTab(CharSequence title, final int position, final int pageCount) {
        TextView tabView = new NumTipTextView(this.getContext());
        tabView.setIncludeFontPadding(false);
        tabView.setText(title);
        // 17 is Gravity.CENTER.
        tabView.setGravity(17);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewPagerTabs.this.tabClickListener != null) {
                    View clickView = ViewPagerTabs.this.tabStrip.getChildAt(position);
                    int[] location = new int[2];
                    clickView.getLocationOnScreen(location);
                    // Runs only when a click listener is set, scaling is on, and the clicked tab
                    // is not the current one. Both views then get a 200ms animation that keeps its
                    // end state, pivoting at their own centre (type 1 is relative to self).
                    // Example: with scale 0.8 the current tab animates from 1.25 back to 1.
                    if (selectedIndex >= 0 && selectedIndex != position && needScale) {
                        ScaleAnimation scaleAnim = new ScaleAnimation(scale, 1.0F, scale, 1.0F, 1, 0.5F, 1, 0.5F);
                        scaleAnim.setDuration(200L);
                        scaleAnim.setFillAfter(true);
                        clickView.clearAnimation();
                        clickView.startAnimation(scaleAnim);
                        View selectedView = ViewPagerTabs.this.tabStrip.getChildAt(selectedIndex);
                        ScaleAnimation selectedAnim = new ScaleAnimation(1.0F / scale, 1.0F, 1.0F / scale, 1.0F, 1, 0.5F, 1, 0.5F);
                        selectedAnim.setDuration(200L);
                        selectedAnim.setFillAfter(true);
                        selectedView.clearAnimation();
                        selectedView.startAnimation(selectedAnim);
                    }

                    // The listener receives the tab index, the tab's left edge on screen and its
                    // width; this branch does not change the pager page.
                    ViewPagerTabs.this.tabClickListener.onTabClick(position, location[0], clickView.getWidth());
                } else {
                    // Without a click listener the pager jumps to the page, mirrored for
                    // right-to-left layouts.
                    ViewPagerTabs.this.viewPager.setCurrentItem(ViewPagerTabs.this.getPageIndex(position));
                }

            }
        });
        // The default style is Typeface.NORMAL (0), so only bold or italic styles are applied
        // here.
        if (this.textStyle > 0) {
            tabView.setTypeface(tabView.getTypeface(), this.textStyle);
        }

        if (this.textSize > 0) {
            // Unit 0 is pixels; textSize was already converted to pixels when the attributes were
            // read.
            tabView.setTextSize(0, (float) this.textSize);
        }

        if (this.textColor != null) {
            tabView.setTextColor(this.textColor);
        }

        if (this.needBold) {
            // Style 1 is bold; later in this method it is switched to normal for unselected tabs,
            // or kept by updateTabStyle for the selected one.
            tabView.setTypeface(Typeface.defaultFromStyle(1));
        }

        tabView.setAllCaps(this.allCaps);
        // Wrap-content width and match-parent height.
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(-2, -1);
        int padding_bottom = 0;
        if (this.baseline > 0) {
            padding_bottom = this.baseline;
            tabLayoutParams.height = -2;
            // 80 is Gravity.BOTTOM.
            tabLayoutParams.gravity = 80;
        }
        int padding_left = 0;
        int padding_right = 0;
        if (this.tabPaddingRight > 0){
            padding_left = 0;
            padding_right = this.tabPaddingRight;
        } else {
            padding_left = this.sidePadding;
            padding_right = this.sidePadding;
        }
        if (this.tabFullWidget) {
            tabView.setPadding(padding_left, 0, padding_right, padding_bottom);
            // Both branches set the same padding; only the weight differs. A weight of 1 makes the
            // tabs share the strip's spare width.
            tabLayoutParams.weight = 1.0F;
        } else {
            tabView.setPadding(padding_left, 0, padding_right, padding_bottom);
            tabLayoutParams.weight = 0.0F;
        }

        if (this.backgroundResId > 0) {
            tabView.setBackgroundResource(this.backgroundResId);
        }

        // Example: with spaceLeft 8px the first tab gets a 16px left margin and the others get
        // 8px. The last tab's right margin is doubled the same way.
        if (this.spaceLeft > 0) {
            if (position <= 0) {
                tabLayoutParams.leftMargin = this.spaceLeft * 2;
            } else {
                tabLayoutParams.leftMargin = this.spaceLeft;
            }
        }

        if (this.spaceRight > 0) {
            if (position >= pageCount - 1) {
                tabLayoutParams.rightMargin = this.spaceRight * 2;
            } else {
                tabLayoutParams.rightMargin = this.spaceRight;
            }
        }
        this.tabStrip.addView(tabView, tabLayoutParams);
        // The initially selected tab is index 2 when forMusic is set and 0 otherwise; the pager's
        // current item is not consulted. If there are fewer tabs than that index, no tab receives
        // selected styling here.
        int select_index = this.forMusic ? 2 : 0;
        if (position == select_index) {
            this.selectedIndex = select_index;
            updateTabStyle(select_index, tabView, true);
        } else {
            if (this.needScale) {
                tabView.setScaleX(this.scale);
                tabView.setScaleY(this.scale);
            }

            if (this.needBold) {
                tabView.setTypeface(Typeface.defaultFromStyle(0));
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The index is mirrored first so the range check and the strip both work in tab order.
        int tabIndex = this.getPageIndex(position);
        int tabCount = this.tabStrip.getChildCount();
        if (tabCount != 0 && tabIndex >= 0 && tabIndex < tabCount) {
            this.tabStrip.setScrollPosition(tabIndex, positionOffset, positionOffsetPixels);
            if (this.pageListener != null) {
                this.pageListener.onPageScrolled(tabIndex, positionOffset, positionOffsetPixels);
            }

        }
    }

    @Override
    public void onPageSelected(int position) {
        int tabIndex = this.getPageIndex(position);
        // The previous tab is restyled before the new one, so when the indices are equal the tab
        // ends up selected.
        if (selectedIndex >= 0) {
            updateTabStyle(selectedIndex, (TextView) tabStrip.getChildAt(selectedIndex), false);
        }
        View tv = this.tabStrip.getChildAt(tabIndex);
        updateTabStyle(tabIndex, (TextView) tv, true);
        // Centres the tab in the visible width. Example: tab left 300, width 100, view width 400
        // gives a scroll to 300-150 = 150.
        this.smoothScrollTo(tv.getLeft() - (this.getWidth() - tv.getWidth()) / 2, 0);
        selectedIndex = tabIndex;
        if (this.pageListener != null) {
            this.pageListener.onPageSelected(tabIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.pageListener != null) {
            this.pageListener.onPageScrollStateChanged(state);
        }

    }

    private int getPageIndex(int position) {
        // Example: with 5 tabs in right-to-left layout, position 1 maps to tab 3; the mapping is
        // its own inverse.
        return ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL ? this.tabStrip.getChildCount() - 1 - position : position;
    }

    private int dpToPx(float dp) {
        // Unit 1 is density-independent pixels.
        return (int) TypedValue.applyDimension(1, dp, this.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Applies or clears selected styling on one tab. For the special index it also adds or removes
     * a bottom arrow drawable. Its bounds use the arrow's minimum size, and its width is handed to
     * the strip so the underline matches the arrow. Negative drawable padding equal to the arrow's
     * height draws the arrow up over the text area instead of below it.
     */
    private void updateTabStyle(int index, TextView child, boolean selected) {
        if (index == this.specialIndex) {
            if (selected) {
                if (this.arrowDrawable == null) {
                    Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.hall_arrow_down_new);
                    this.arrowDrawable = drawable;
                    this.arrowDrawable.setBounds(0, 0, this.arrowDrawable.getMinimumWidth(), this.arrowDrawable.getMinimumHeight());
                    this.tabStrip.setDrawableWidth(this.arrowDrawable.getMinimumWidth());
                }
                child.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, this.arrowDrawable);
                child.setCompoundDrawablePadding(-this.arrowDrawable.getMinimumHeight());
            } else {
                child.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            }
        }
        child.setSelected(selected);
        if (this.needScale) {
            if (selected) {
                child.setScaleX(1.0F);
                child.setScaleY(1.0F);
            } else {
                child.setScaleX(this.scale);
                child.setScaleY(this.scale);
            }
        }

        if (this.needBold) {
            if (selected) {
                child.setTypeface(Typeface.defaultFromStyle(1));
            } else {
                child.setTypeface(Typeface.defaultFromStyle(0));
            }
        }

        // Unselected colour is restored only when a selected colour is configured.
        if (this.selectTextColor != null) {
            if (selected) {
                child.setTextColor(this.selectTextColor);
            } else if (this.textColor != null) {
                child.setTextColor(this.textColor);
            }
        }

        // Size switches only when a selected size is configured; unselected tabs return to
        // textSize.
        if (this.selectedTextSize > 0) {
            if (selected) {
                child.setTextSize(0, (float) this.selectedTextSize);
            } else {
                child.setTextSize(0, (float) this.textSize);
            }
        }

    }

    /**
     * Kept in both views; set it before setViewPager, because addTab checks it only when styling
     * the initial tab.
     */
    public void setSpecialIndex(int SpecialIndex) {
        this.specialIndex = SpecialIndex;
        this.tabStrip.setSpecialIndex(specialIndex);
    }

    public void setType(int type) {
        // Type 1 insets the underline by the tab's left padding in the strip.
        this.tabStrip.setType(type);
    }

    public void setTabFullWidget(boolean isfull) {
        // Read only by addTab, so it affects tabs built afterwards.
        this.tabFullWidget = isfull;
    }

    public void setSelectedText(String selectedText, int selectedTab) {
        // Ignored for empty text or a negative index; selectedTab is a tab index, not a page
        // index.
        if (!TextUtils.isEmpty(selectedText) && selectedTab >= 0) {
            TextView titleView = (TextView) this.tabStrip.getChildAt(selectedTab);
            titleView.setText(selectedText);
        }
    }

    public void setOnPageChangeListener(ViewPagerTabs.OnTabPageListener listener) {
        this.pageListener = listener;
    }

    public void setOnTabClickListener(ViewPagerTabs.OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setSidePadding(int padding) {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Converts dp to pixels. Example: 10 at density 3 gives 30px. Read only by tabs built
        // afterwards.
        this.sidePadding = (int) ((float) padding * dm.density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removes the strip, so it is re-added here. The parent check skips
        // the first attach, when the constructor has already added it.
        if (this.tabStrip.getParent() == null) {
            this.addView(this.tabStrip, new FrameLayout.LayoutParams(-2, -1));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.removeAllViews();
        super.onDetachedFromWindow();
    }

    public ViewPagerTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFillViewport(true);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        this.sidePadding = (int) (13.0F * dm.density);
        // Attribute defaults of 0 or -1 leave the matching feature off, because addTab and
        // updateTabStyle test for positive values; scale defaults to 1, meaning no shrink.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTabs, defStyleAttr, 0);
        this.textSize = a.getDimensionPixelSize(R.styleable.ViewPagerTabs_textSize, 0);
        this.selectedTextSize = a.getDimensionPixelSize(R.styleable.ViewPagerTabs_selectTextSize, 0);
        this.textStyle = a.getInt(R.styleable.ViewPagerTabs_textStyle, Typeface.NORMAL);
        this.textColor = a.getColorStateList(R.styleable.ViewPagerTabs_textColor);
        this.selectTextColor = a.getColorStateList(R.styleable.ViewPagerTabs_selectTextColor);
        this.backgroundResId = a.getResourceId(R.styleable.ViewPagerTabs_backgroundDrawable, 0);
        this.spaceLeft = a.getDimensionPixelSize(R.styleable.ViewPagerTabs_spaceLeft, 0);
        this.spaceRight = a.getDimensionPixelSize(R.styleable.ViewPagerTabs_spaceRight, 0);
        this.allCaps = a.getBoolean(R.styleable.ViewPagerTabs_textAllCap, false);
        this.underlineColor = a.getColor(R.styleable.ViewPagerTabs_underlineColor, 0);
        int backgroundColor = a.getColor(R.styleable.ViewPagerTabs_backgroundColor, this.getResources().getColor(R.color.inke_color_transparent));
        this.underlineThickness = a.getDimensionPixelOffset(R.styleable.ViewPagerTabs_underlineThickness, this.dpToPx(2.0F));
        this.underlineWidth = a.getDimensionPixelOffset(R.styleable.ViewPagerTabs_underlinewidth, 0);
        this.marginBottom = a.getDimensionPixelOffset(R.styleable.ViewPagerTabs_marginBottom, 0);
        this.needScale = a.getBoolean(R.styleable.ViewPagerTabs_needScale, false);
        this.needBold = a.getBoolean(R.styleable.ViewPagerTabs_needBold, false);
        this.forMusic = a.getBoolean(R.styleable.ViewPagerTabs_forMusic, false);
        this.scale = a.getFloat(R.styleable.ViewPagerTabs_scale, 1.0F);
        this.tabFullWidget = a.getBoolean(R.styleable.ViewPagerTabs_tabFullWidget, true);
        this.baseline = a.getDimensionPixelOffset(R.styleable.ViewPagerTabs_baseline, -1);
        this.tabPaddingRight = a.getDimensionPixelOffset(R.styleable.ViewPagerTabs_tabPaddingRight, -1);

        boolean underlineGradient = a.getBoolean(R.styleable.ViewPagerTabs_needBold, false);
        startLineColor = a.getColor(R.styleable.ViewPagerTabs_startLineColor, this.getResources().getColor(R.color.inke_color_white));
        endLineColor = a.getColor(R.styleable.ViewPagerTabs_endLineColor, this.getResources().getColor(R.color.inke_color_white));
        // The strip is fully configured before it is added as the only child.
        this.tabStrip = new ViewPagerTabStrip(context);
        this.tabStrip.setUnderlineColor(this.underlineColor);
        this.tabStrip.setSelectedUnderlineThickness(this.underlineThickness);
        this.tabStrip.setmMarginBottom(this.marginBottom);
        this.tabStrip.setBackgroundColor(backgroundColor);
        this.tabStrip.setNeedScale(this.needScale);
        this.tabStrip.setScale(this.scale);
        this.tabStrip.setUnderlineWidth(this.underlineWidth);
        this.tabStrip.setUnderlineGradientColor(underlineGradient, startLineColor, endLineColor);

        this.specialIndex = -1;
        this.addView(this.tabStrip, new FrameLayout.LayoutParams(-2, -1));
        a.recycle();

    }

    /**
     * position is the tab index, screenX is the tab's left edge on screen in pixels, and width is
     * the tab's width in pixels.
     */
    public interface OnTabClickListener {
        void onTabClick(int position, int screenX, int width);
    }

    /**
     * Receives tab indices, which are mirrored in right-to-left layouts, rather than raw pager
     * positions; the scroll state is passed through unchanged.
     */
    public interface OnTabPageListener {
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
