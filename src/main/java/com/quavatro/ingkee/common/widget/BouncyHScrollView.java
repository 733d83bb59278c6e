/*
 * Horizontal scroll view that lets content be dragged or flung up to 50 dp past either end, and
 * leaves the vertical overscroll limit as passed in. Only the three-argument constructor hands the
 * superclass a ContextWrapperEdgeEffect, so only views built that way get their context and
 * resources from that wrapper.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;

public class BouncyHScrollView extends HorizontalScrollView {
	private int edgeSize;
	private Context context;
	
	public BouncyHScrollView(Context context) {
		super(context);
		this.context = context;
		initEdgeSize();
	}

	public BouncyHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initEdgeSize();
	}

	public BouncyHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(new ContextWrapperEdgeEffect(context), attrs, defStyle);
		this.context = context;
		initEdgeSize();
	}
	
	/**
	 * Converts 50 dp to pixels, truncating: density 2.0 gives 100 and density 1.5 gives 75. It
	 * reads the context field, so each constructor stores the context first.
	 */
	private void initEdgeSize() {
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		final float density = metrics.density;
		edgeSize = (int)(50 * density);
	}

	/**
	 * Replaces only the horizontal overscroll limit with edgeSize and passes every other argument
	 * through unchanged.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, edgeSize, maxOverScrollY,
				isTouchEvent);
	}

}
