/*
 * Lets a ViewPager be locked against swiping and sizes its height to the page currently shown.
 * WarpPagerAdapter records the primary page View in setPrimaryItem and posts a layout request.
 * onMeasure then measures that View with unbounded height and fixes the pager to that height.
 * setAdapter accepts only that adapter type, which gives the pager the reference it reads while
 * measuring.
 */
package torviNor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 1.提供设置viewpager能够滚动
 * 2.ViewPager中View不等高处理
 */
public class WrapViewPager extends ViewPager {
    private WarpPagerAdapter adapter = null;
    private boolean canScroll = true;

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapViewPager(Context context) {
        this(context, null);
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        this.canScroll = canScrollHorizontally;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // When locked, canScrollHorizontally and both touch handlers report false, so the pager
        // neither consumes nor intercepts touches.
        if (this.canScroll)
            return super.canScrollHorizontally(direction);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.canScroll)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.canScroll)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no adapter, or before the adapter has recorded a primary View, the pager measures
        // as a plain ViewPager.
        View currentView = adapter == null ? null : adapter.getCurrentView();
        if (currentView != null) {
            currentView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A page measuring 300 px tall makes the pager exactly 300 px, whatever height the
            // parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(PagerAdapter warpPagerAdapter) {
        // A null adapter also fails this check, so passing null throws.
        if (!(warpPagerAdapter instanceof WarpPagerAdapter))
            throw new IllegalArgumentException("Please use WarpPagerAdapter");
        adapter = (WarpPagerAdapter) warpPagerAdapter;
        super.setAdapter(warpPagerAdapter);
    }

    /** 解决动态改变Viewpager的item的高度问题，默认ViewPager高度是最高高度vew的高度。
     */
    public static abstract class WarpPagerAdapter extends PagerAdapter {
        /**
         * 当前显示的View
         */
        private View currentView = null;

        public View getCurrentView() {
            return currentView;
        }

        @Override
        public final void setPrimaryItem(final ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // If instantiateItem returned something other than a View, currentView keeps its
            // previous value; the hook below still runs.
            if (object != null && object instanceof View) {
                currentView = (View) object;
                if (container != null) {
                    // The layout request is posted so it runs after the current pass, letting
                    // onMeasure pick up the new page height.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            container.requestLayout();
                        }
                    });
                }
            }
            onPrimaryItemSet(container, position, object);
        }

        @Override
        public final void setPrimaryItem(View container, int position, Object object) {
            // This overload only records the View; it neither requests layout nor calls
            // onPrimaryItemSet.
            super.setPrimaryItem(container, position, object);
            if (object != null && object instanceof View) {
                currentView = (View) object;
            }
        }

        /**
         * Subclass hook, needed because setPrimaryItem is final; called after the current View is
         * recorded.
         */
        public void onPrimaryItemSet(ViewGroup container, int position, Object object) {

        }
    }
}
