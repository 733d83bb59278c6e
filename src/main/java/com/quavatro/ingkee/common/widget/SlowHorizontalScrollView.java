/*
 * Horizontal scroll view that scrolls over a caller-chosen duration using its own Scroller.
 * Starting a scroll records the animation and invalidates. Each computeScroll then moves to the
 * Scroller's current position and posts another redraw until the animation ends, and always lets
 * the superclass run its own scrolling afterward.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

public class SlowHorizontalScrollView extends BouncyHScrollView {

	private Scroller scroller;


	public SlowHorizontalScrollView(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public SlowHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public SlowHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
	}

	public void smoothScrollTo(int fx, int fy, int duration) {
		// Turns the absolute target into a delta from the current offset: at scrollX 100, a target
		// of 400 gives dx 300.
		int dx = fx - getScrollX();
		int dy = fy - getScrollY();
		startScrollBy(dx, dy, duration);
	}

	public void startScrollBy(int dx, int dy, int duration) {
		// Starting again replaces any animation this Scroller is running, beginning from the
		// current offset.
		scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void fling(int velocityX) {
		super.fling(velocityX);
	}
	
	

}
