/*
 * Receives pager scroll, selection and scroll-state callbacks, plus the page list when it changes.
 */
package o;

import common.PagerItem;

import java.util.List;

/**
 * <p>
 * 页面切换动作监听
 */
public interface PageChangeCallback {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
    void onPagesChanged(List<PagerItem> page);
}
