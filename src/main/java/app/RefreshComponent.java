/*
 * Contract for a view component driven by a SmartRefresh RefreshLayout. It supplies its view and
 * spinner style, and it takes primary colors. It receives initialization, pull, release, move and
 * finish calls that carry offsets, heights and extended heights. Through the inherited
 * OnStateChangedListener it also reacts to layout state changes, and it reports whether horizontal
 * dragging is allowed.
 */
package app;

import android.view.View;

import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * 刷新组件接口
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface RefreshComponent extends OnStateChangedListener {


    /**
     * @return 获取视图
     */
    View getView();

    /**
     * @return 获取变换方式
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     *
     * @param colors colors
     */
    void setPrimaryColors(int... colors);


    /**
     * Receives the RefreshKernel along with the component's height and extended height, before any
     * pull or move call carries offsets.
     */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onPulling(float percent, int offset, int height, int extendHeight);

    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onReleased(RefreshLayout layout, int height, int extendHeight);

    void onLayoutReady(RefreshLayout layout, int height, int extendHeight);

    void onMoving(float percent, int offset, int maxOffset);

    int onFinish(RefreshLayout layout, boolean success);

    /**
     * 是否支持水平拖动
     * @return 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

}
