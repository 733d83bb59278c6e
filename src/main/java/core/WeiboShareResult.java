/*
 * Three static helpers each turn one Weibo share outcome (success, cancel or failure) into a
 * toast, reading its text through the given activity's string resources.
 */
package core;

import android.app.Activity;

import com.galleza.lovemoons.R;

import o.ToastUtils;

/** Tells the user how a Weibo share ended. */
public class WeiboShareResult {
    public static void showSuccess(Activity activity) {
        ToastUtils.show(activity.getString(R.string.share_success));
    }

    public static void showCancel(Activity activity) {
        ToastUtils.show(activity.getString(R.string.share_cancel));
    }

    public static void showFail(Activity activity) {
        ToastUtils.show(activity.getString(R.string.share_failure));
    }
}
