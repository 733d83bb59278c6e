/*
 * Tracks a panel view's hidden state during layout: markHidden flags the panel, measure then
 * collapses it to GONE with zero exact specs, and a VISIBLE request through checkVisibility clears
 * the flag. The constructor reads ignore_recommend_height from the KPSwitchPanelLayout styleable,
 * and show always throws because showing belongs to the panel layout.
 */
package o;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.quavatro.ingkee.common.R;

public class PanelVisibilityHandler implements PanelVisibility {
    private final View panel;
    private boolean hidden = false;
    private boolean ignoreRecommendHeight = false;
    /**
     * Reused by every measure call, so callers must read both specs before measuring again.
     */
    private final int[] measuredSize = new int[2];
    private boolean handling = false;


    public PanelVisibilityHandler(final View panelLayout, final AttributeSet attrs) {
        panel = panelLayout;
        if (attrs != null) {
            TypedArray a = null;
            try {
                a = panelLayout.getContext().obtainStyledAttributes(attrs,
                        R.styleable.KPSwitchPanelLayout);
                ignoreRecommendHeight = a.getBoolean(
                        R.styleable.KPSwitchPanelLayout_ignore_recommend_height, false);
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }
    }

    /**
     * Returns true when the requested visibility already matches the panel, or is VISIBLE while
     * handling is reported; otherwise false.
     */
    public boolean checkVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // A VISIBLE request clears hidden even when the method goes on to return false.
            hidden = false;
        }

        if (visibility == panel.getVisibility()) {
            return true;
        }

        if (isHandling() && visibility == View.VISIBLE) {
            return true;
        }

        return false;
    }

    public int[] measure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int w = widthMeasureSpec;
        int h = heightMeasureSpec;
        if (hidden) {
            panel.setVisibility(View.GONE);
            // After markHidden, any incoming specs become size 0 EXACTLY for both width and
            // height.
            w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        }

        measuredSize[0] = w;
        measuredSize[1] = h;
        return measuredSize;
    }

    @Override
    public boolean isHandling() {
        return handling;
    }

    @Override
    public boolean canShow() {
        return !hidden;
    }

    @Override
    public void show() {
        throw new IllegalAccessError(
                "You can't invoke handle show in handler, please instead of handling in the panel layout, maybe just need invoke super.setVisibility(View.VISIBLE)");
    }

    @Override
    public void markHidden() {
        hidden = true;
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        this.ignoreRecommendHeight = ignoreRecommendHeight;
    }
}
