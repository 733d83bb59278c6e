/*
 * Base activity for single-page screens that can be closed by swiping. It sets the container
 * layout, configures edge tracking and edge size on the swipe layout, and registers itself as the
 * swipe listener. It then lets the subclass build its views and plays a slide-in transition, and
 * finishing plays the matching slide-out.
 */
package com.quavatro.ingkee.common.widget.base;

import android.os.Bundle;

import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.common.widget.swipelayout.SwipeBackLayout;

import support.SwipeEdgeHelper;

public abstract class OnePageSwipebackActivity extends SwipeBackActivity implements SwipeBackLayout.SwipeListener {

    private SwipeBackLayout swipeBackLayout;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.container);
        // The swipe helper is created in the superclass onCreate, so this lookup must come after
        // super.onCreate.
        this.swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(1);
        swipeBackLayout.addSwipeListener(this);
        int size = SwipeEdgeHelper.getEdgeSize(this);
        swipeBackLayout.setEdgeSize(size);
        // initViews runs after setContentView, so subclasses can find their views.
        this.initViews();
        this.enterAnimation();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Edge tracking is reapplied each time the activity resumes, not only at creation.
        swipeBackLayout.setEdgeTrackingEnabled(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void enterAnimation() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.empyt_anim);
    }

    protected void exitAnimation() {
        overridePendingTransition(R.anim.empyt_anim, R.anim.slide_right_out);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override is called right after super.finish, so it applies to this close.
        this.exitAnimation();
    }

    protected abstract void initViews();

}
