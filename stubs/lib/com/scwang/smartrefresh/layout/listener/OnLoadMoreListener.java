// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (com.scwang.smartrefresh, not on Maven Central).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
