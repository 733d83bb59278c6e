package o;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Shares to QQ through the Tencent SDK, using the app key read from the app meta-data. One shared instance
 * is created lazily by getInstance.
 */
public class QQShareManager {
    public int shareState = 0;
    private final String appKey;
    private final String appSecret;
    private Handler handler = new Handler();
    private static QQShareManager instance;

    public static QQShareManager getInstance() {
        // Locking on the class keeps two threads from each creating their own instance.
        synchronized (QQShareManager.class) {
            if (instance == null) {
                instance = new QQShareManager();
            }
            return instance;
        }
    }

    public String getAppKey() {
        return this.appKey;
    }

    public QQShareManager() {
        // The app meta-data values carry a "Key#" / "Secret#" prefix (so that numbers stay text); it is cut off.
        String string = MetaDataUtil.getMetaData("ik.QQ.APP_KEY", "Key#");
        this.appKey = string;
        this.appSecret = MetaDataUtil.getMetaData("ik.QQ.APP_SECRET", "Secret#");
    }

    public void share(final Activity activity, final boolean useLocalImage, String title, String summary, String targetUrl, String imageUrl, final IUiListener iUiListener) {
        this.shareState = 0;
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("summary", summary);
        // The same imageUrl is stored under "imageLocalUrl" for a file path or under "imageUrl"
        // for a remote URL.
        bundle.putString(useLocalImage ? "imageLocalUrl" : "imageUrl", imageUrl);
        final Tencent tencent = Tencent.createInstance(getAppKey(), activity);
        // Logs out first so the share always starts from a fresh session.
        tencent.logout(activity);
        // Posting defers the share until the current call returns. It runs on the looper of the
        // thread that constructed this manager.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(activity, bundle, iUiListener);
            }
        });
    }
}
