package o;

import com.quavatro.ingkee.base.share.core.ShareTarget;

/** Callbacks of a share started through ShareHelper. */
public final class ShareCallbacks {

    private ShareCallbacks() {
    }

    public interface ShareListener {
        void onShareSuccess(ShareTarget target);

        void onShareError(ShareTarget target, int errcode, Throwable e);
    }
}
