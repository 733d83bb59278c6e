// Stand-in for JVerification's entry point (cn.jiguang.verifysdk.api, JiGuang's one-tap phone sign-in, not on
// Maven Central). There is no carrier to ask for the number here, so one-tap sign-in is never available:
// checkVerifyEnable answers false and loginAuth reports failure (6001) without opening any page.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    public static final int CODE_LOGIN_FAILED = 6001;

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        if (listener != null) {
            listener.onResult(CODE_LOGIN_FAILED, "one-tap sign-in not available", null);
        }
    }

    public static void dismissLoginAuthActivity() {
    }
}
