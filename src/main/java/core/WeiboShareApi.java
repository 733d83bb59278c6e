package core;

import android.content.Context;
import android.content.Intent;

import com.quavatro.ingkee.logger.IKLog;

/**
 * The screen's Weibo share entry. The app key in this tree is a placeholder, so nothing is registered with
 * Weibo, and an intent coming back carries no Weibo answer for this app.
 */
public class WeiboShareApi {
    private final Context context;
    private final String appKey;

    WeiboShareApi(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public boolean registerApp() {
        IKLog.i("weibo: app key is a placeholder, not registered");
        return false;
    }

    /** Hands the Weibo answer in [intent] to [callback]'s onResponse only (as the SDK's handleWeiboResponse does); returns whether there was one. */
    public boolean handleIntent(Intent intent, WeiboShareSupport.Callback callback) {
        if (intent == null || callback == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return false;
        }
        WeiboResponse response = new WeiboResponse();
        response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
        callback.onResponse(response);
        return true;
    }
}
