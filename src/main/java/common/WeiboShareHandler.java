package common;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Weibo  share handler
 *
 * On the Weibo SDK 11.11.1 (IWBAPI): the SDK's share call hands the message to the Weibo app. The app key in this
 * tree is a placeholder, so the app is not registered with Weibo (registering calls Weibo's servers).
 */

public class WeiboShareHandler {
    private final Activity activity;
    private final IWBAPI api;

    public WeiboShareHandler(Activity activity) {
        this.activity = activity;
        this.api = WBAPIFactory.createWBAPI(activity);
    }

    /** The SDK's share call; with clientOnly the message goes to the Weibo app only (no web page). */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        api.shareMessage(activity, message, clientOnly);
    }

    /**
     * Hands the result intent to the base handler, which reports to callback.
     */
    public void handleResult(Intent intent, WbShareCallback callback) {
        api.doResultIntent(intent, callback);
    }

    /**
     * Checks against the application context from AppContext, not the activity given to the
     * constructor.
     */
    public boolean isWeiboInstalled() {
        return WBAPIFactory.createWBAPI(o.AppContext.get()).isWBAppInstalled();
    }

}
