/*
 * Shares content to social targets. The static share fetches share texts from the server and hands
 * them to the WeChat, QQ or QZone helpers, reporting the outcome through a ShareListener. The
 * instance share checks that WeChat is available, loads the image as a bitmap and sends it to
 * WeChat.
 */
package o;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galleza.lovemoons.R;
import com.galleza.lovemoons.ShareInfoModelImpl;
import com.galleza.lovemoons.bean.ShareInfoBean;
import com.galleza.lovemoons.bean.ShareInfoResult;
import com.quavatro.ingkee.base.share.core.ShareTarget;

import common.ShareInfo;
import rx.android.schedulers.AndroidSchedulers;

public class ShareHelper {
    /**
     * Asks the server for the share texts of the card in info, then shares them to info.target: WeChat and
     * Moments through WxShare, QQ through app.ShareHelper, QZone through QzoneShareHelper.
     */
    public static void share(final Activity activity, final ShareInfo info, final ShareCallbacks.ShareListener listener) {
        final ShareTarget target = info.target;
        // The result is observed on the main thread, so the handlers below run there and may touch
        // the activity; a stream error reports -1 together with the throwable.
        ShareInfoModelImpl.getShareInfo(info.shareType, info.cardId, info.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ShareInfoResult data = result.getData();
                    // Personal page data wins over home page data; a missing data or mData leaves
                    // page null, which leads to the error branch.
                    ShareInfoResult.SharePageData page = data == null || data.mData == null ? null
                            : data.mData.mPersonalData != null ? data.mData.mPersonalData : data.mData.mHomeData;
                    // Moments and QZone count as circle targets and use the space texts, while
                    // WeChat chat and QQ use the WeChat texts.
                    boolean circle = target == ShareTarget.WEIXIN_MONMENT || target == ShareTarget.QZONE;
                    ShareInfoBean bean = page == null ? null : circle ? page.mSpaceInfo : page.mWxInfo;
                    // A failed response or missing texts reports the server's result code, with no
                    // throwable.
                    if (!result.isSuccess() || bean == null) {
                        listener.onShareError(target, result.code(), null);
                        return;
                    }
                    if (target == ShareTarget.WEIXIN || target == ShareTarget.WEIXIN_MONMENT) {
                        ShareParams param = new ShareParams();
                        param.title = bean.title;
                        param.content = bean.content;
                        param.imageUrl = bean.image;
                        param.targetUrl = bean.link;
                        // The last argument is 1 for Moments and 0 for a WeChat chat.
                        WxShare.getInstance(activity).share(activity, param, 1, circle ? 1 : 0);
                    } else if (target == ShareTarget.QQ || target == ShareTarget.QZONE) {
                        app.ShareModel model = new app.ShareModel();
                        model.title = bean.title;
                        model.content = bean.content;
                        model.link = bean.link;
                        model.imageUrl = bean.image;
                        // Success and error are passed to listener with the original target; a
                        // cancel is dropped without any callback.
                        app.ShareCallback callback = new app.ShareCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                listener.onShareSuccess(target);
                            }

                            @Override
                            public void onError(int code) {
                                listener.onShareError(target, code, null);
                            }

                            @Override
                            public void onCancel() {
                            }
                        };
                        if (target == ShareTarget.QZONE) {
                            // QZone gets the same texts repackaged as o.ShareInfo, with an empty
                            // string as the third value.
                            new QzoneShareHelper().share(activity, new o.ShareInfo(model.title, model.content, "", model.link, model.imageUrl), callback);
                        } else {
                            new app.ShareHelper().share(activity, model, callback);
                        }
                    }
                }, e -> listener.onShareError(target, -1, e));
    }

    /**
     * A null model returns without any feedback; otherwise its fields are passed to shareItem.
     */
    public void share(Activity activity, ShareData model, ShareType shareType) {
        if (model == null) {
            return;
        }
        shareItem(activity, model.title, model.content, model.imageUrl, model.targetUrl);
    }

    private void shareItem(final Activity activity, final String title, final String content, final String imageUrl, final String targetUrl) {
        // Both -1 and 0 from checkWxAvailability show the not-installed toast and stop; any other
        // value goes on to share.
        switch (WxShare.checkWxAvailability()) {
            case -1:
                ToastUtils.show(AppContextHolder.getString(R.string.share_not_install_tip));
                return;
            case 0:
                ToastUtils.show(AppContextHolder.getString(R.string.share_not_install_tip));
                return;
            default:
                // The image is first loaded as a 100 by 100 bitmap, and the WeChat share is sent
                // only from the callback once that bitmap arrives.
                ImageLoader.loadBitmap(imageUrl, 100, 100, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        ShareParams param = new ShareParams();
                        param.content = content;
                        param.title = title;
                        param.bitmap = bitmap;
                        param.imageUrl = imageUrl;
                        param.targetUrl = targetUrl;
                        param.bitmap = bitmap;
                        WxShare.getInstance(activity).share(activity, param, 1, 1);
                    }
                });
                return;
        }
    }
}
