// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk, not on Maven Central): registers the app with the
// Xiaomi push service, whose answer comes to the app's PushMessageReceiver. No Xiaomi push service runs here:
// registering answers nothing and there is no register id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
