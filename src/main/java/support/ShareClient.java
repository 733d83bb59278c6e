/*
 * Builds one ShareInfo and one callback from the dialog's content, then hands them to the helper
 * for the picked target. The callback turns a helper's success, error and cancel into
 * onShareResult codes, and success also calls onShareComplete. Copy targets answer through the
 * same callback at once, and any target not handled gives a failure that names the target.
 */
package support;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quavatro.ingkee.base.share.core.ShareTarget;

import app.ShareCallback;
import o.MomentsShareHelper;
import o.QqShareHelper;
import o.QzoneShareHelper;
import o.ShareInfo;
import o.WechatShareHelper;

/**
 * Sends a share to the target picked in the share dialog: QQ, QQ zone, WeChat and Moments through the app's share
 * helpers, a copied link to the clipboard. The listener hears 200 done, 201 cancelled, 202 failed.
 */
public class ShareClient {
    public static final int RESULT_DONE = 200;
    public static final int RESULT_CANCEL = 201;
    public static final int RESULT_FAIL = 202;

    public interface ShareListener {
        void onShareComplete(ShareTarget target);

        void onShareResult(ShareTarget target, int code, Throwable error);
    }

    /**
     * A null activity or null content fails at once with code 202, before anything is built.
     */
    public void share(Activity activity, final ShareTarget target, ShareContent content, final ShareListener listener) {
        if (activity == null || content == null) {
            listener.onShareResult(target, RESULT_FAIL, new IllegalArgumentException("nothing to share"));
            return;
        }
        // content.image may be null, and then the image url passed on is null.
        ShareInfo info = new ShareInfo(content.title, content.desc, "", content.url, content.image == null ? null : content.image.url);
        ShareCallback callback = new ShareCallback() {
            @Override
            public void onSuccess(Object result) {
                listener.onShareResult(target, RESULT_DONE, null);
                listener.onShareComplete(target);
            }

            @Override
            public void onError(int errorCode) {
                listener.onShareResult(target, RESULT_FAIL, new IllegalStateException("share failed: " + errorCode));
            }

            @Override
            public void onCancel() {
                listener.onShareResult(target, RESULT_CANCEL, null);
            }
        };
        switch (target) {
            case QQ:
                new QqShareHelper().share(activity, info, callback);
                break;
            case QZONE:
                new QzoneShareHelper().share(activity, info, callback);
                break;
            case WEIXIN:
                new WechatShareHelper().share(activity, info, callback);
                // For WeChat and Moments, onShareComplete is called as soon as the share is handed
                // off, not from the callback.
                listener.onShareComplete(target);
                break;
            case WEIXIN_MONMENT:
                new MomentsShareHelper().share(activity, info, callback);
                listener.onShareComplete(target);
                break;
            case COPY:
            case COPY_LINK:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service or no link to copy, the error goes through the
                // callback with code -1, so the listener hears 202.
                if (clipboard == null || content.url == null) {
                    callback.onError(-1);
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText("link", content.url));
                    // Success reports 200 and then onShareComplete, just as a helper's success
                    // does through the same callback.
                    callback.onSuccess(content.url);
                }
                break;
            default:
                // Any other target is unsupported, and the exception message is the target's enum
                // name.
                listener.onShareResult(target, RESULT_FAIL, new UnsupportedOperationException(target.name()));
                break;
        }
    }
}
