package o;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新控件状态改变监听器
 */
public interface RefreshStateListener {
    /**
     * 刷新控件状态改变事件
     * @param refreshLayout RefreshLayout
     * @param oldState 旧的状态
     * @param newState 新的状态
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
