// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (com.scwang.smartrefresh, not on Maven Central): the handle a
// header or footer gets in onInitialized, with the requests that common/OverlayProxyView makes on it (the stand-in layout
// hands no kernel out).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshKernel requestDrawBackgroundForHeader(int backgroundColor);

    RefreshKernel requestDrawBackgroundForFooter(int backgroundColor);

    RefreshKernel requestHeaderNeedTouchEventWhenRefreshing(boolean request);

    RefreshKernel requestFooterNeedTouchEventWhenLoading(boolean request);

    RefreshKernel requestRemeasureHeightForHeader();

    RefreshKernel requestRemeasureHeightForFooter();
}
