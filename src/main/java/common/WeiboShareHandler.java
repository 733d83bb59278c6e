package common;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * Weibo  share handler
 *
 */

public class WeiboShareHandler extends WbShareHandler {

    public WeiboShareHandler(Activity activity) {
        super(activity);
    }

    /**
     * Hands the result intent to the base handler, which reports to callback.
     */
    public void handleResult(Intent intent, WbShareCallback callback) {
        doResultIntent(intent, callback);
    }

    /**
     * Checks against the application context from AppContext, not the activity given to the
     * constructor.
     */
    public boolean isWeiboInstalled() {
        return WbSdk.isWbInstall(AppContext.get());
    }

}
