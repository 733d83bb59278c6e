/*
 * Chooses the ShareHandler implementation for a ShareTarget and passes the same activity and share
 * data to each one. INCODE, COPY and RECORD all map to CopyShareHandler, so those three targets
 * behave the same.
 */
package o;

import android.app.Activity;

import com.quavatro.ingkee.base.share.core.ShareTarget;

class ShareHandlerFactory {
    ShareHandlerFactory() {
    }

    /**
     * Returns a new handler on every call. A target without a case throws AssertionError with the
     * target in the message. A null target makes the enum switch throw NullPointerException before
     * any case is checked.
     */
    ShareHandler create(Activity activity, ShareTarget target, ShareData shareData) {
        switch (target) {
            case SINA:
                return new SinaShareHandler(activity, shareData);
            case QQ:
                return new QQShareHandler(activity, shareData);
            case QZONE:
                return new QzoneShareHandler(activity, shareData);
            case INCODE:
                return new CopyShareHandler(activity, shareData);
            case WEIXIN:
                return new WeixinShareHandler(activity, shareData);
            case WEIXIN_MONMENT:
                return new WeixinMomentShareHandler(activity, shareData);
            case SAVE_PIC:
                return new SavePicShareHandler(activity, shareData);
            case GENERATE_PIC:
                return new GeneratePicShareHandler(activity, shareData);
            case  COPY:
                return new CopyShareHandler(activity, shareData);
            case COPY_LINK:
                return new CopyLinkShareHandler(activity, shareData);
            case RECORD:
                return new CopyShareHandler(activity, shareData);
            case SYSTEM:
                return new SystemShareHandler(activity, shareData);
            default:
                throw new AssertionError("不支持的分享类型 target: " + String.valueOf(target));
        }
    }
}
