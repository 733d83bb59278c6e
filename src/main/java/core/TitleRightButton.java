package core;

import android.view.View;

/** The web screen's right title button (the share icon). */
public class TitleRightButton {
    private final View view;

    public TitleRightButton(View view) {
        this.view = view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }
}
