package support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that comes in and goes out with transitions of its own (VerticalSwipeBackActivity): enterAnimation runs
 * the enter transition as it opens, finish the exit transition; its swipe layout keeps the swipe settings the screen
 * gives it (no gesture closes it here).
 */
public abstract class BaseSwipeActivity extends AppCompatActivity {

    private final SwipeLayout swipeLayout = new SwipeLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterAnimation();
    }

    public void enterAnimation() {
        onEnterTransition();
    }

    public abstract void onEnterTransition();

    public abstract void onExitTransition();

    @Override
    public void finish() {
        super.finish();
        onExitTransition();
    }

    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    /** The swipe settings: how readily a swipe closes the screen, whether only from the edge, and its direction. */
    public static class SwipeLayout {
        private float sensitivity;
        private boolean edgeOnly;
        private int orientation;

        public void setSwipeSensitivity(float sensitivity) {
            this.sensitivity = sensitivity;
        }

        public void setEdgeOnly(boolean edgeOnly) {
            this.edgeOnly = edgeOnly;
        }

        public void setSwipeOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
