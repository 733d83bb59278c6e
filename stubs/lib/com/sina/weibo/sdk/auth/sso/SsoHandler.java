// Stand-in for the old Weibo SDK's SSO sign-in handler (com.sina.weibo.sdk.auth.sso.SsoHandler; the Weibo SDK
// served on Maven Central, 11.x, no longer has it). It is made for a screen and never signs in.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }
}
