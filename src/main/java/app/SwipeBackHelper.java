/*
 * Gives an activity a swipe-back layout. onActivityCreate clears the window backgrounds, inflates
 * the layout and registers a listener, and attachToActivity then hands the activity to that
 * layout. onActivityCreate must run first because the layout field stays null until then, and
 * findViewById returns null in that state.
 */
package app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.common.widget.swipelayout.SwipeBackLayout;

public class SwipeBackHelper {
    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // ColorDrawable(0) is fully transparent, so once the decor background is also removed, the
        // window paints nothing behind the layout.
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with a null parent, so the layout belongs to no view hierarchy until
        // attachToActivity runs.
        this.swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this.activity).inflate(R.layout.swipeback_layout, null);
        this.swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollPercentChange(float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int state) {
                // Runs on every edge touch, converting the activity each time a swipe may begin.
                SwipeBackUtils.convertActivityToTranslucent(SwipeBackHelper.this.activity);
            }

            @Override
            public void onScrollOverThreshold() {
            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }
        });
    }

    public void attachToActivity() {
        this.swipeBackLayout.attachToActivity(this.activity);
    }

    public View findViewById(int id) {
        return this.swipeBackLayout != null ? this.swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return this.swipeBackLayout;
    }
}
