/*
 * Activity variant whose transitions slide from the bottom and whose swipe layout is reconfigured
 * after the base enter animation.
 */
package com.quavatro.ingkee.common.widget.base;

import com.quavatro.ingkee.common.R;

import support.BaseSwipeActivity;

public class VerticalSwipeBackActivity extends BaseSwipeActivity {
    @Override
    public void onEnterTransition() {
        // A zero resource means no animation for the other screen; the exit hook mirrors this with
        // zero for the entering one.
        this.overridePendingTransition(R.anim.slide_bottom_enter, 0);
    }

    @Override
    public void onExitTransition() {
        this.overridePendingTransition(0, R.anim.slide_bottom_exit);
    }

    @Override
    public void enterAnimation() {
        // The swipe settings are applied after the base call, so they take effect after anything
        // it sets.
        super.enterAnimation();
        this.getSwipeLayout().setSwipeSensitivity(0.85F);
        this.getSwipeLayout().setEdgeOnly(false);
        this.getSwipeLayout().setSwipeOrientation(1);
    }
}
