/*
 * Builds Weibo SSO handlers: create first installs WbSdk with the application context and the
 * given AuthInfo, then returns a handler bound to the activity; the constructor is private.
 */
package common;

import o.AppContextHolder;
import android.app.Activity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class SsoAuthHandler extends SsoHandler {
    private SsoAuthHandler(Activity activity) { super(activity); }

    public static SsoAuthHandler create(Activity activity, AuthInfo info) {
        WbSdk.install(AppContextHolder.getContext(), info);
        return new SsoAuthHandler(activity);
    }
}
