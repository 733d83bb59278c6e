package core;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Weibo sign-in for the web screen. Sign-in services never sign in here (the app key is a placeholder), so an
 * answer coming back (request 32973) is dropped.
 */
public class WeiboSsoAuth {
    private final Activity activity;
    private final AuthInfo authInfo;

    private WeiboSsoAuth(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public static WeiboSsoAuth create(Activity activity, AuthInfo authInfo) {
        return new WeiboSsoAuth(activity, authInfo);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
