/*
 * Share action for the generate-picture target that is always available and adds no behaviour of
 * its own, leaving share entirely to the ShareAction base class.
 */
package o;

import android.app.Activity;

import com.quavatro.ingkee.base.share.core.ShareTarget;

public class GeneratePicShare extends ShareAction {
    public GeneratePicShare(Activity activity, ShareParams params) {
        super(activity, params);
    }

    @Override
    public ShareTarget getShareTarget() {
        return ShareTarget.GENERATE_PIC;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void share(ShareData data) {
        super.share(data);
    }
}
