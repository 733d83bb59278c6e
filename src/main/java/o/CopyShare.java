/*
 * Share action that copies the share text to the system clipboard and confirms with a toast; it
 * reports itself available in every case.
 */
package o;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quavatro.ingkee.base.share.core.ShareTarget;
import com.quavatro.ingkee.common.R;

public class CopyShare extends ShareAction {

    public CopyShare(Activity activity, ShareParams params) {
        super(activity, params);
    }

    @Override
    public ShareTarget getShareTarget() {
        return ShareTarget.COPY;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void share(ShareData data) {
        // Base class handling runs first, before the clipboard is touched.
        super.share(data);
        Context appContext = AppContext.get();
        String text = data.getText();
        ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Activity.CLIPBOARD_SERVICE);
        // The clip carries no label, only the text.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);

        // The toast message is read from the activity's resources, while the clipboard was reached
        // through the application context.
        ToastUtils.show(getActivity().getResources().getString(R.string.share_sdk_share_copy));
    }

}
