/*
 * Share action that reports target type 0 and the WEIXIN target to BaseShareAction, and passes
 * content unchanged to the base share.
 */
package app;

import android.app.Activity;

import com.quavatro.ingkee.base.share.core.ShareTarget;

public class WeixinShareTarget extends BaseShareAction {
    @Override
    int getTargetType() {
        return 0;
    }

    public WeixinShareTarget(Activity activity, ShareResultHandler handler) {
        super(activity, handler);
    }

    @Override
    public ShareTarget getShareTarget() {
        return ShareTarget.WEIXIN;
    }

    @Override
    public void share(ShareContent content) {
        super.share(content);
    }
}
