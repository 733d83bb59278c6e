// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (com.scwang.smartrefresh, not on Maven Central).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
