package app;

import android.app.Activity;

import com.quavatro.ingkee.base.share.core.ShareTarget;

import o.ShareParams;
import o.WxShare;

/**
 * A share to a WeChat target (WeixinShareTarget): the target's type code (0 a chat, 1 the moments) and the share of
 * the content's title, text, link and image through the WeChat share (o.WxShare).
 */
public abstract class BaseShareAction {

    protected final Activity activity;

    public BaseShareAction(Activity activity, ShareResultHandler handler) {
        this.activity = activity;
    }

    abstract int getTargetType();

    public abstract ShareTarget getShareTarget();

    public void share(ShareContent content) {
        ShareParams params = new ShareParams();
        params.title = content.title();
        params.content = content.content();
        params.targetUrl = content.link();
        params.imageUrl = content.imageUrl();
        WxShare.getInstance(activity).share(activity, params, 1, getTargetType());
    }
}
