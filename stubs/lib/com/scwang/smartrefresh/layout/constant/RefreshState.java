// Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh, not on Maven Central): the states the
// stand-in layout goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, Refreshing, Loading, RefreshFinish, LoadFinish
}
