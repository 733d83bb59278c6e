/*
 * Records whether the tip was shown, under "shown" in the "beauty_tip" preferences; hasShown reads
 * false until markShown has been called once. The setters only store the action and the views, and
 * show draws nothing.
 */
package torviNor.beauty.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/*
 * The beauty panel's one-time tip bubble:
 * it keeps whether the tip was shown in the app's preferences; showing draws nothing.
 */
public class BeautyTipPop {
    private static final String PREFS = "beauty_tip";
    private static final String KEY_SHOWN = "shown";

    private Runnable onClickAction;
    private View targetView;
    private View anchorView;

    public BeautyTipPop(Activity activity) {
    }

    public void setOnClickAction(Runnable action) {
        onClickAction = action;
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public void setAnchorView(View view) {
        anchorView = view;
    }

    public void show() {
    }

    public static void markShown(Context context) {
        // apply writes to disk in the background, but a later hasShown in the same process already
        // sees true.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
    }

    public static boolean hasShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }
}
