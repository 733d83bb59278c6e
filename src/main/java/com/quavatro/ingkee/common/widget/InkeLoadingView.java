/*
 * Loading view that inflates a progress-bar layout into itself. It sizes both the bar and this
 * view to a centered square one fifteenth of the screen width. show and hide switch visibility
 * between VISIBLE and GONE.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.common.widget.base.IngKeeBaseView;

import util.DisplayUtils;

public class InkeLoadingView extends IngKeeBaseView {

    public InkeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A screen 1080 pixels wide gives a 72-pixel square.
        int width = DisplayUtils.getScreenWidth(context) / 15;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout and returns that root, so layout is
        // this view itself and the cast needs the base view to be a FrameLayout.
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.inke_loading_progress_view, this);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.loading_progressbar);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        layout.setLayoutParams(layoutParams);

        if (this.getVisibility() == VISIBLE) {
            this.show();
        }

    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

}
