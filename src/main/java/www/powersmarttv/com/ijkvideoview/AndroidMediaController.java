/*
 * Extends the platform media controller so that an optional ActionBar shows and hides together
 * with it. On hide it also sets each view in hiddenViews to GONE and then empties that list.
 */
package www.powersmarttv.com.ijkvideoview;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import java.util.ArrayList;

import common.MediaControls;

public class AndroidMediaController extends MediaController implements MediaControls {

    private ActionBar actionBar;
    private ArrayList<View> hiddenViews = new ArrayList<View>();

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AndroidMediaController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * The bar is synced to the controller's current state at once; this argument must be non-null,
     * since it is used without the check that show and hide make.
     */
    public void setSupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void show() {
        // The controller is shown first, then the bar follows.
        super.show();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Views are made GONE once and then dropped, so a later hide leaves them untouched.
        for (View view : this.hiddenViews) {
            view.setVisibility(GONE);
        }
        this.hiddenViews.clear();
    }
}
