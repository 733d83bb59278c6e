package o;

import android.app.Activity;

import com.quavatro.ingkee.base.share.core.ShareTarget;

/**
 * One way to share (copy, save picture, generate picture: CopyShare,
 * SavePicShare and GeneratePicShare). Each names its target and whether it
 * can run; share(ShareData) is the hook each one adds its own work to.
 */
public abstract class ShareAction {
    private final Activity activity;
    private final ShareParams params;

    public ShareAction(Activity activity, ShareParams params) {
        this.activity = activity;
        this.params = params;
    }

    public abstract ShareTarget getShareTarget();

    public abstract boolean isAvailable();

    public void share(ShareData data) {
    }

    public Activity getActivity() {
        return activity;
    }

    public ShareParams getParams() {
        return params;
    }
}
