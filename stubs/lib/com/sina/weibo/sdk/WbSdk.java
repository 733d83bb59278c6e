// Stand-in for the old Weibo SDK's entry point (com.sina.weibo.sdk.WbSdk; the Weibo SDK served on Maven Central,
// 11.x, no longer has it). Sign-in never signs in here, so installing keeps nothing.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
