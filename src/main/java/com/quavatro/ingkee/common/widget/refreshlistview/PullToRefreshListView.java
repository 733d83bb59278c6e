/*
 * Builds a pull-to-refresh list by giving the inherited header a layout and background and wiring
 * its callbacks to a frame-animation spinner. The callbacks share one AnimationDrawable field:
 * crossing the child height loads and starts a fresh one, refresh reuses or loads it, and closing
 * stops it, clears it and shows a static frame. It also scales fling speed and catches index
 * errors while drawing children.
 */
package com.quavatro.ingkee.common.widget.refreshlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quavatro.ingkee.common.R;

public class PullToRefreshListView extends RefreshableListView {

    private AnimationDrawable refreshDrawable;
    private double flingRatio = 1;
    public PullToRefreshListView(Context context) {
        super(context);
        setupHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupHeader(context);
    }

    protected void setupHeader(Context context) {
        setTopContentView(R.layout.pull_to_refresh);
        headerView.setBackgroundResource(R.color.inke_color_29);

        setOnHeaderViewChangedListener(new RefreshableListView.OnHeaderViewChangedListener() {

            @Override
            public void onExpandChanged(View header, boolean expand) {
                // Both casts require refresh_icon to be an ImageView in the header layout and
                // pull_refresh_old to be an animation list.
                ImageView spinnerImage = (ImageView) header.findViewById(R.id.refresh_icon);
                // Loads a new drawable on every call, whether expand is true or false, and
                // restarts it from its first frame.
                refreshDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.pull_refresh_old);
                if (refreshDrawable.isRunning()){
                    refreshDrawable.stop();
                }
                spinnerImage.setImageDrawable(refreshDrawable);
                refreshDrawable.start();
            }

            @Override
            public void onRefresh(View header) {
                ImageView spinnerImage = (ImageView) header.findViewById(R.id.refresh_icon);
                // Reuses the drawable from onExpandChanged. It loads one only after onClose has cleared it
                // or before any onExpandChanged call.
                if (refreshDrawable == null) {
                    refreshDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.pull_refresh_old);
                    spinnerImage.setImageDrawable(refreshDrawable);
                }
                if (! refreshDrawable.isRunning()) {
                    refreshDrawable.start();
                }
            }

            @Override
            public void onClose(View header) {
                ImageView spinnerImage = (ImageView) header.findViewById(R.id.refresh_icon);
                spinnerImage.clearAnimation();

                // Stop and drop the drawable before showing the static image, so the next
                // onRefresh call loads a new one.
                if (refreshDrawable != null && refreshDrawable.isRunning()) {
                    refreshDrawable.stop();
                }
                spinnerImage.setImageDrawable(null);
                refreshDrawable = null;
                spinnerImage.setImageResource(com.quavatro.ingkee.base.ui.R.drawable.beta_inke_loading_1);
            }

        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	try {
			// An IndexOutOfBoundsException thrown while drawing children is printed, and the rest
			// of that draw pass is skipped.
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
    }

    public void setFlingRationY(double num) {
        // The default of 1 leaves fling speed unchanged; values below 1 slow it.
        flingRatio = num;
    }

    @Override
    public void fling(int velocityY) {
        // Example: ratio 0.5 and velocity 3001 give (int)1500.5 = 1500; the cast truncates toward
        // zero.
        super.fling((int) (velocityY * flingRatio));
    }
}
