// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (com.scwang.smartrefresh, not on Maven Central): the handle a
// header or footer gets in onInitialized; no member is called.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
