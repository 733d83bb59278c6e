/*
 * Runs an update flow for an activity. start launches the update screen with request code 1000 and
 * keeps the activity only weakly. onActivityResult then either shows the buoy or reports true to
 * BuoyController, and finishes the activity. After onDestroy clears the reference, results are
 * ignored.
 */
package o;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.appmarket.component.buoycircle.impl.update.ui.UpdateBean;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;

import common.ResourceHelper;

import java.lang.ref.WeakReference;

public class UpdateHandler implements UpdateDelegate {
    private WeakReference<Activity> activityRef;

    @Override // o.UpdateDelegate
    public void start(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        UpdateBean updateBean = new UpdateBean();
        updateBean.setHmsOrApkUpgrade(true);
        updateBean.setClientPackageName("");
        // 90000000 is also the installed-version threshold that onActivityResult checks when the
        // update is cancelled.
        updateBean.setClientVersionCode(90000000);
        updateBean.setClientAppId("");
        updateBean.setClientAppName(ResourceHelper.getString("c_buoycircle_appmarket_name"));
        String str = null;
        // The SDK version comes from the launching intent's extra, or stays null without an
        // activity or intent.
        if (!(activity == null || activity.getIntent() == null)) {
            str = activity.getIntent().getStringExtra("sdkVersionCode");
        }
        updateBean.setSdkVersionCode(str);
        UpdateLauncher.startUpdate(activity, 1000, updateBean);
        // Reports false as soon as the update screen is launched, before any result arrives.
        BuoyController.getInstance().notifyUpdateResult(false);
    }

    @Override // o.UpdateDelegate
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity == null) {
            // Returns true even when the activity is gone, so the result counts as handled.
            return true;
        }
        if (requestCode == 1000) {
            // -1 is RESULT_OK: an extra result of 0, or a missing extra, shows the buoy, and any
            // other value reports true. 0 is RESULT_CANCELED: the buoy still shows if the
            // installed version is at least 90000000.
            if (resultCode == -1) {
                if (data.getIntExtra("intent.extra.RESULT", 0) == 0) {
                    launchWithOrientation(activity);
                } else {
                    BuoyController.getInstance().notifyUpdateResult(true);
                }
            } else if (resultCode == 0) {
                if (new PackageManagerHelper(activity).getVersionCode("") >= 90000000) {
                    launchWithOrientation(activity);
                } else {
                    BuoyController.getInstance().notifyUpdateResult(true);
                }
            }
            activity.finish();
        }
        return true;
    }

    private void launchWithOrientation(Activity activity) {
        // Orientation 2 is ORIENTATION_LANDSCAPE and passes 2; any other orientation passes 1.
        BuoyController.getInstance().showBuoy(activity, activity.getResources().getConfiguration().orientation != 2 ? 1 : 2);
    }

    private Activity getActivity() {
        WeakReference<Activity> weak = this.activityRef;
        if (weak == null) {
            return null;
        }
        return weak.get();
    }

    @Override // o.UpdateDelegate
    public void onResume() {
    }

    @Override // o.UpdateDelegate
    public void onKeyEvent(int keyCode, KeyEvent event) {
    }

    @Override // o.UpdateDelegate
    public void onDestroy() {
        this.activityRef = null;
    }
}
