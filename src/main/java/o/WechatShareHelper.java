package o;

import android.app.Activity;

import app.ShareCallback;

/** Shares a web page to a WeChat friend (WxShare, scene 0); WeChat answers through the WeChat entry screen. */
public class WechatShareHelper {
    protected int scene() {
        return 0;
    }

    public void share(Activity activity, ShareInfo info, ShareCallback callback) {
        ShareParams params = new ShareParams();
        params.title = info.title;
        params.content = info.content;
        params.imageUrl = info.imageUrl;
        params.targetUrl = info.link;
        WxShare.getInstance(activity).share(activity, params, 1, scene());
    }
}
