// Stand-in for the Huawei game buoy SDK's buoy controller (vendor code, not on Maven Central), which the app reaches
// as o.BuoyController. The game buoy service is never there, so the buoy never shows and an update result goes nowhere.
package o;

import android.app.Activity;

public final class BuoyController {
    private static final BuoyController INSTANCE = new BuoyController();

    private BuoyController() {
    }

    public static BuoyController getInstance() {
        return INSTANCE;
    }

    public void notifyUpdateResult(boolean failed) {
    }

    public void showBuoy(Activity activity, int orientation) {
    }
}
