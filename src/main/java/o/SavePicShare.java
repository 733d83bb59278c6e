/*
 * Share action for the save-picture target that is always available and defers all sharing work to
 * the ShareAction base class.
 */
package o;

import android.app.Activity;

import com.quavatro.ingkee.base.share.core.ShareTarget;

public class SavePicShare extends ShareAction {
    public SavePicShare(Activity activity, ShareParams params) {
        super(activity, params);
    }

    @Override
    public ShareTarget getShareTarget() {
        return ShareTarget.SAVE_PIC;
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
