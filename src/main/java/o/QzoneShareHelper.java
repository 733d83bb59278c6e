package o;

import android.app.Activity;
import com.quavatro.ingkee.base.share.core.ShareException;
import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

import app.ShareCallback;

/** Shares a web page to QQ zone (QZoneShare): a share that can't be made tells the callback its error code. */
public class QzoneShareHelper {
    public void share(Activity activity, ShareInfo info, final ShareCallback callback) {
        try {
            new QZoneShare(activity, callback).share(new WebPageShareParam(info.title, info.content, info.link,
                    info.imageUrl == null ? null : new ShareImage(info.imageUrl)));
        } catch (ShareException e) {
            callback.onError(e.getCode());
        }
    }
}
