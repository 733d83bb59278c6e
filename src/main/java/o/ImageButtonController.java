/*
 * Forwards an ImageButton's clicks to a web activity and applies visibility requests unless
 * visibility is locked.
 */
package o;

import android.view.View;
import android.widget.ImageButton;

import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity;

public class ImageButtonController {
    private final View view;

    public ImageButtonController(final ImageButton view) {
        this.view = view;
    }

    public void setClickListener(final InKeWebActivity mInKeWebActivity) {
        view.setOnClickListener(mInKeWebActivity);
    }

    public void updateVisibility(final int visible) {
        // When DeviceState reports visibility as fixed, the request is dropped and the button
        // keeps its current state.
        if (!DeviceState.getInstance().isVisibilityFixed()) {
            view.setVisibility(visible);
        }
    }
}
