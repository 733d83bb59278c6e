/*
 * Shares a ShareModel through WxShare after an availability check: when the check permits, the
 * image is loaded as a Bitmap and a ShareParams built from the model's fields is handed to
 * WxShare; otherwise a tip is toasted and a StatReporter event is recorded.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galleza.lovemoons.R;

import o.AppContextHolder;
import o.ImageLoader;
import o.ShareParams;
import o.StatReporter;
import o.ToastUtils;
import o.WxShare;

public class WeChatShareHelper {

    public WeChatShareHelper() {
    }

    public void share(Activity activity, ShareModel share, ProgressCallback shareListener) {
        // A null model returns without any toast or report.
        if (share == null) return;
        shareImage(activity, share.title, share.content, share.imageUrl, share.link);
    }

    private void shareImage(final Activity activity, final String title, final String description, final String imageUrl, final String link) {
        // -1: 不支持此操作, 0: 未安装, 其他: 可以分享
        int wxSupportVersion = WxShare.checkWxAvailability();
        // Both failing results show the same tip string; only the text passed to report differs.
        if (wxSupportVersion != 0) {
            if (wxSupportVersion == -1) {
                ToastUtils.show(AppContextHolder.getString(R.string.share_not_install_tip));
                StatReporter.getInstance().report(50000, 4, 0, "微信不支持此操作");
                return;
            } else {
                // The share call sits only inside onBitmapLoaded, so nothing is shared until the
                // bitmap load reports back.
                ImageLoader.loadBitmap(imageUrl, 100, 100, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        ShareParams info = new ShareParams();
                        info.content = description;
                        info.title = title;
                        info.bitmap = bitmap;
                        info.imageUrl = imageUrl;
                        info.targetUrl = link;
                        info.bitmap = bitmap;
                        WxShare.getInstance(activity).share(activity, info, 1, 0);
                    }
                    
                });
            }
        } else {
            ToastUtils.show(AppContextHolder.getString(R.string.share_not_install_tip));
            StatReporter.getInstance().report(50000, 4, 0, "微信没有安装");
        }

    }
}
