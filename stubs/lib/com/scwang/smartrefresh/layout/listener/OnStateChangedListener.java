// Stand-in for SmartRefreshLayout 1.x's OnStateChangedListener (com.scwang.smartrefresh, not on Maven Central): what
// hears the layout's state changes; RefreshInternal extends it.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
