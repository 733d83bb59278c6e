package app;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galleza.lovemoons.R;

public class WeChatShareHelper {

    public WeChatShareHelper() {
    }

    public void share(Activity activity, ShareParams share, ProgressCallback shareListener) {
        // A null share is ignored silently. The callback is not invoked for any outcome.
        if (share == null) return;
        shareImage(activity, share.title, share.description, share.imageUrl, share.link);
    }

    private void shareImage(final Activity activity, final String title, final String description, final String imageUrl, final String link) {
        // -1: 不支持此操作, 0: 未安装, 其他: 可以分享
        int wxSupportVersion = WeChatSdk.getSupportState();
        // State 0 takes the else branch below, which shows the install tip and reports "not
        // installed".
        if (wxSupportVersion != 0) {
            if (wxSupportVersion == -1) {
                Toasts.show(ResUtils.getString(R.string.share_not_install_tip));
                ShareReporter.getInstance().report(50000, 4, 0, "微信不支持此操作");
                return;
            } else {
                // In any other non-zero state the thumbnail is loaded at 100 by 100 first. The
                // share happens only inside the load callback, so nothing is sent until the bitmap
                // arrives.
                BitmapLoader.load(imageUrl, 100, 100, new BitmapLoader.Callback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        WeChatShareInfo info = new WeChatShareInfo();
                        info.description = description;
                        info.title = title;
                        info.thumbnail = bitmap;
                        info.imageUrl = imageUrl;
                        info.link = link;
                        info.thumbnail = bitmap;
                        // The share receives the loaded bitmap together with the original imageUrl
                        // and link.
                        WeChatSdk.with(activity).share(activity, info, 1, 0);
                    }
                    
                });
            }
        } else {
            Toasts.show(ResUtils.getString(R.string.share_not_install_tip));
            ShareReporter.getInstance().report(50000, 4, 0, "微信没有安装");
        }

    }
}
