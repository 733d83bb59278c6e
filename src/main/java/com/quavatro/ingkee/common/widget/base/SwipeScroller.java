/*
 * Scroller with a linear interpolator whose scrolls always last the duration held here, 300 ms
 * unless setDuration changes it.
 */
package com.quavatro.ingkee.common.widget.base;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class SwipeScroller extends Scroller {

    private int duration = 300;

    public SwipeScroller(Context context) {
        super(context, new LinearInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is ignored in favour of the field, so a caller cannot change the
        // length of a single scroll.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * Affects only scrolls started afterwards.
     */
    public void setDuration(int ms) {
        duration = ms;
    }
}
