// Stand-in for the Huawei game buoy SDK's update launcher (vendor code, not on Maven Central), which the app reaches
// as o.UpdateLauncher. No app-market update is ever there here, so nothing is started.
package o;

import android.app.Activity;

import com.huawei.appmarket.component.buoycircle.impl.update.ui.UpdateBean;

public final class UpdateLauncher {

    private UpdateLauncher() {
    }

    public static void startUpdate(Activity activity, int requestCode, UpdateBean bean) {
    }
}
