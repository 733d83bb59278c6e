/*
 * Shows a centered spinner sized to one fifteenth of the screen width, tying the loading flag from
 * IngKeeBaseView to visibility: startLoading shows the view and stopLoading sets it GONE so it
 * takes no layout space.
 */
package torviNor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quavatro.meelivevideo.R;

import util.DisplayUtils;

public class InkeLoadingView extends IngKeeBaseView {
    /**
     * 通用的进度条
     */
    public InkeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Integer division: a 1080 px wide screen gives a 72 x 72 px spinner.
        int minSize = DisplayUtils.getScreenWidth(context)/15;
        // With this as root, the inflater attaches the layout and returns this view, so rootView
        // and the cast refer to the loading view itself.
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.inke_loading_progress_view, this);
        ProgressBar progressBar = rootView.findViewById(R.id.loading_progressbar);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(minSize, minSize);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        rootView.setLayoutParams(params);

        if(getVisibility() ==  VISIBLE)
            show();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Shows the spinner while a panel's data loads (link/view/BeautySettingView). */
    public void startLoading() {
        super.startLoading();
        show();
    }

    public void stopLoading() {
        super.stopLoading();
        setVisibility(GONE);
    }
}
