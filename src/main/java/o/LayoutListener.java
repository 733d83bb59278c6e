package o;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Receives the RefreshLayout that was laid out.
 */
public interface LayoutListener {
    void onLayout(RefreshLayout refreshLayout);
}
