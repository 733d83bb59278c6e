/*
 * Header for the pull-to-refresh frame: it plays the pull_refresh frame animation while a refresh
 * runs, and on reset stops it and shows a single loading frame. The frame drives it through the
 * PtrUIHandler callbacks; only begin and reset change what is shown.
 */
package com.quavatro.ingkee.base.ui.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.quavatro.ingkee.base.ui.R;
import com.quavatro.ingkee.base.ui.view.CustomBaseViewRelative;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class InkePullRefreshHeaderView extends CustomBaseViewRelative implements PtrUIHandler {
    private ImageView headerImage;
    private AnimationDrawable frameAnimation;

    public InkePullRefreshHeaderView(Context context) {
        super(context);
    }

    public InkePullRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inke_refresh_header_view;
    }

    @Override
    public void initViews() {
        headerImage = (ImageView) findViewById(R.id.header_image);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Setting the resource again each time gives a drawable to start from. The cast requires
        // pull_refresh to be an AnimationDrawable, or a ClassCastException is thrown.
        headerImage.setImageResource(R.drawable.pull_refresh);
        frameAnimation = (AnimationDrawable) headerImage.getDrawable();
        // A running AnimationDrawable ignores start, so it is stopped first to make the animation
        // begin again.
        if(frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        headerImage.setImageDrawable(frameAnimation);
        frameAnimation.start();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // The null check covers a reset that arrives before any refresh has begun.
        if(frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        headerImage.setImageResource(R.drawable.beta_inke_loading_1);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only logs touch state; the header does not follow the pull distance.
        Log.d("InkeRefreshHeaderView", "isUnderTouch：" + isUnderTouch);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }
}
