package o;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galleza.lovemoons.R;

public class ShareHelper {
    public void share(Activity activity, ShareData model, ShareType shareType) {
        if (model == null) {
            return;
        }
        shareItem(activity, model.title, model.content, model.imageUrl, model.targetUrl);
    }

    private void shareItem(final Activity activity, final String title, final String content, final String imageUrl, final String targetUrl) {
        switch (ShareSdk.getInstallState()) {
            case -1:
                ToastUtils.show(ResourceUtils.getString(R.string.share_not_install_tip));
                return;
            case 0:
                ToastUtils.show(ResourceUtils.getString(R.string.share_not_install_tip));
                return;
            default:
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
                        ShareSdk.from(activity).share(activity, param, 1, 1);
                    }
                });
                return;
        }
    }
}
