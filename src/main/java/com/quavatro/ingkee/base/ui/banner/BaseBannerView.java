/*
 * Base for an auto-scrolling banner: a subclass supplies the adapter and height, initViews wires
 * them into the ViewPager and indicator, and setData loads a list, centres the pager on a whole
 * cycle and starts the loop. Auto-scroll runs through a nested Handler that posts message 1 every
 * 5 seconds to advance its own currentPosition. Page selections send message 3 to keep that
 * position in step with the pager, and drags send message 2 to cancel the pending step. initViews
 * must run before setData, startLoop or the touch-listener setter, since they use viewPager,
 * adapter and indicator.
 */
package com.quavatro.ingkee.base.ui.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quavatro.ingkee.base.ui.R;
import com.quavatro.ingkee.base.ui.view.CustomBaseViewLinear;
import com.quavatro.ingkee.base.ui.view.SlidingIndicator;
import com.quavatro.ingkee.base.ui.viewpager.InkeViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

import common.BannerAdapter;

/**
 * banner的通用基类
 */
public abstract class BaseBannerView<T> extends CustomBaseViewLinear implements
        ViewPager.OnPageChangeListener, BannerAdapter.OnItemClickListener {

    private static final String TAG = BaseBannerView.class.getSimpleName();

    public InkeViewPager viewPager;
    protected SlidingIndicator indicator;
    public BannerAdapter<T> adapter;

    /**
     * 使用Handler实现定时滚动功能，延迟5秒之后滚动到下一页
     */
    private ViewPagerHandler handler = new ViewPagerHandler(new WeakReference<>(this));

    public BaseBannerView(Context context) {
        super(context);
    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always reports that the banner holds nothing focusable, whatever its children are.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }

    /**
     * getReallyHeight is asked before getAdapter. A null adapter throws, and this view becomes the
     * click listener only if the adapter has none yet.
     */
    @Override
    public void initViews() {
        viewPager = (InkeViewPager) findViewById(R.id.view_pager);
        //子类来适配banner的真实高度
        int reallyHeight = getReallyHeight();

        adapter = getAdapter();
        if (adapter == null) {
            throw new NullPointerException("BaseBannerView adapter is null");
        }
        if (adapter.getOnItemClickListener() == null) {
            adapter.setOnItemClickListener(this);
        }
        viewPager.setAdapter(adapter);
        indicator = (SlidingIndicator) findViewById(R.id.gallery_indicator);
        Log.d(TAG, "initView:getReallyHeight:" + reallyHeight);
        viewPager.getLayoutParams().height = reallyHeight;

        viewPager.addOnPageChangeListener(this);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
    }


    public void setOnRequestDisallowInterceptTouchEventListener(InkeViewPager.OnRequestDisallowInterceptTouchEventListener listener) {
        viewPager.setOnRequestDisallowInterceptTouchEventListener(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the virtual position to a real index for the indicator, then sends message 3 so the
     * handler continues auto-scroll from the page the user landed on.
     */
    @Override
    public void onPageSelected(int position) {
        if (null == adapter) {
            return;
        }
        //需要根据手势偷偷地将position做转化，然后去设置缩略图
        int realPosition = adapter.getRealPosition(position);
        indicator.setSelectedIndex(realPosition);
        handler.sendMessage(android.os.Message.obtain(handler, 3, position, 0));
    }

    /**
     * State 1 is ViewPager's dragging state, and message 2 drops the queued step. State 0 is idle:
     * the 5-second wait restarts, with the old message removed first so only one step is pending.
     * Settling (2) is ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 1:
                Log.d(TAG, "onPageScrollStateChanged() ViewPagerHandler sendMsg 2");
                handler.sendEmptyMessage(2);
                break;
            case 0:
                // 手指放开当前页起来的时间应该算做一次轮播了
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5 * 1000);
                Log.d(TAG, "onPageScrollStateChanged() ViewPagerHandler sendMsg 1");
                break;
            default:
                // ignore
                break;
        }
    }

    /**
     * 设置GalleryBean，初始化指示器
     */
    public void setData(List<T> adList) {
        Log.d(TAG, "setData():" + adList);
        // Stops the loop first so no queued step fires against the old list; startLoop below
        // resumes it when there is more than one item.
        stopLoop();
        adapter.setData(adList);

        //第一次设置数据时，需要设置viewPager的默认位置
        if (adList != null && adList.size() > 0) {
            setVisibility(View.VISIBLE);
            int size = adList.size();
            indicator.setCount(size);
            int current = viewPager.getCurrentItem();
            //正常情况下不会反复再次赋值,current默认为0
            if (current == 0 && size > 1) {
                //从中间固定位置开始
                //求出current的中间指定整数位置
                current = adapter.getRepeatTimes() * size / 2;
                //算出current对size的余数
                int remainder = current % size;
                //将current对齐到size的整数倍
                if (remainder != 0) {
                    // Starts midway through the virtual range, rounded down to a multiple of size.
                    // With getRepeatTimes() of 5 and size 3, 5 * 3 / 2 = 7, the remainder is 1, so
                    // current becomes 6.
                    current -=remainder ;
                }
                viewPager.setCurrentItem(current);
            }
            //设置完第一页后算出当前的真实位置，通知indicator改变指示器
            int realPosition = adapter.getRealPosition(current);
            indicator.setSelectedIndex(realPosition);
            Log.d(TAG, "setData() size:" + size + " current=" + current + "  real position=" + realPosition);
            // A single item hides the indicator and leaves the loop stopped; a null or empty list
            // hides the whole banner.
            if (size == 1) {
                //只有一个数据，不轮播
                indicator.setVisibility(GONE);
                stopLoop();
            } else {
                indicator.setVisibility(View.VISIBLE);
                startLoop();
            }
        } else {
            setVisibility(View.GONE);
        }
    }


    /**
     * 开始自动轮播
     */
    public void startLoop() {
        if (null == handler) {
            return;
        }
        Log.d(TAG, "startLoop()===" + hashCode());
        // Clears the stopped flag before sending message 3 below, because a stopped handler
        // ignores every message, including page updates sent while it was stopped.
        handler.resume();
        if (viewPager != null) {
            handler.sendMessage(Message.obtain(handler, 3, viewPager.getCurrentItem(), 0));
        }
        // Removing message 1 before posting keeps only one 5-second step queued when startLoop is
        // called repeatedly.
        handler.removeMessages(1);
        boolean b_sendMsg = this.handler.sendEmptyMessageDelayed(1, 5 * 1000);
        Log.d(TAG, "startLoop()===send msg 1 is success=" + b_sendMsg);
    }

    /**
     * 停止自动轮播
     */
    public void stopLoop() {
        Log.d(TAG, "stopLoop()===" + hashCode());
        //handler可能为空,需要做判空处理
        if (handler == null) {
            return;
        }
        // stop makes handleMessage ignore everything and resets currentPosition to 0; message 1 is
        // also removed so the delayed step does not stay queued.
        handler.stop();
        handler.removeMessages(1);
    }

    /**
     * Static and holding the view through a WeakReference, so delayed messages keep no strong
     * reference to the banner; once the reference is cleared, each message does nothing.
     */
    static class ViewPagerHandler extends Handler {
        private static final String TAG = ViewPagerHandler.class.getSimpleName();

        private WeakReference<BaseBannerView> viewRef;

        /**
         * 当前滚动到的位置
         */
        private int currentPosition = 0;

        private boolean isStopped = false;

        protected ViewPagerHandler(WeakReference<BaseBannerView> viewRef) {
            this.viewRef = viewRef;
        }

        public void resume() {
            isStopped = false;
        }

        public void stop() {
            isStopped = true;
            currentPosition = 0;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            Log.d(BaseBannerView.TAG, "receive message " + msg.what + ",isStopped=" + isStopped);
            if (isStopped) {
                return;
            }
            BaseBannerView baseBannerView = viewRef.get();
            if (baseBannerView == null) {
                Log.d(BaseBannerView.TAG, "baseBannerView == null,return");
                return;
            }
            switch (msg.what) {
                case 1:
                    // Advances one page and wraps at the adapter's virtual count: with a count of
                    // 300, position 299 becomes 300 and then 0.
                    ++currentPosition;
                    int count = baseBannerView.adapter.getVirtualCount();
                    //如果不足两页不做轮播
                    if (count < 2) {
                        // Returning here posts no new message 1, so the loop stays idle until
                        // startLoop runs again.
                        return;
                    }
                    if (currentPosition >= count) {
                        currentPosition = currentPosition % count;
                    }
                    if (null != baseBannerView.viewPager) {
                        // The smooth scroll fires onPageSelected, which sends message 3 with this
                        // same position.
                        baseBannerView.viewPager.setCurrentItem(currentPosition, true);
                    }
                    //循环发起延时滚动事件
                    baseBannerView.handler.sendEmptyMessageDelayed(1, 5 * 1000);
                    break;

                case 2:
                    // 用户开始拖动，取消待执行的自动滚动
                    removeMessages(1);
                    break;
                case 3:
                    //此刻注意，是用户手势拖动到某个位置
                    currentPosition = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 子类来决定高度的适配
     * 高度需要设置给viewPager
     *
     * @return banner高度
     */
    protected abstract int getReallyHeight();

    /**
     * Called once from initViews and must not return null.
     */
    protected abstract BannerAdapter<T> getAdapter();
}
