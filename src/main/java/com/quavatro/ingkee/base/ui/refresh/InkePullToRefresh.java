/*
 * A PtrFrameLayout preset with the animated header, used by every constructor through initView.
 * pullRefreshEnable decides whether touch events go through the frame's pull handling or skip it.
 */
package com.quavatro.ingkee.base.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class InkePullToRefresh extends PtrFrameLayout {

    private boolean pullRefreshEnable = true;

    public InkePullToRefresh(Context context) {
        super(context);
        initView();
    }

    public InkePullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InkePullToRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        final InkePullRefreshHeaderView headerView = new InkePullRefreshHeaderView(getContext());
        setHeaderView(headerView);
        // The header is both the visible header and a registered UI handler, so it gets the begin
        // and reset callbacks.
        addPtrUIHandler(headerView);

        setResistance(2); // 设置翻页的阻力,阻力越大，同样的拖动距离，刷新头的高度越小
        setRatioOfHeaderHeightToRefresh(1.0f); // 设置触发刷新的位置,1.0f表示头的高度
        setDurationToClose(100); // 回退动画时间
        setDurationToCloseHeader(600); // 回退到刷新时的时间
        // With pull-to-refresh off, the refresh starts on release past the trigger position rather
        // than as soon as that position is reached.
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
        disableWhenHorizontalMove(true);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // When disabled, UP and CANCEL still go through the frame so a gesture already under way
        // can finish and the header can return. All other events go through
        // dispatchTouchEventSupper and skip the pull logic.
        if (pullRefreshEnable || (action == MotionEvent.ACTION_UP||action == MotionEvent.ACTION_CANCEL)) {
            return super.dispatchTouchEvent(ev);
        } else {
            return dispatchTouchEventSupper(ev);
        }
    }

    public void setPullRefreshEnable(boolean refreshEnable) {
        pullRefreshEnable = refreshEnable;
    }
}
