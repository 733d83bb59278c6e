// Stand-in for OPPO / HeyTap push's PushManager (com.heytap.mcssdk, a vendor SDK not on Maven Central): registers
// the app with the HeyTap push service, whose answer (the register id) comes to the callback. This device has no
// HeyTap push service: push is not supported, register answers nothing and there is no register id.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
    }

    public String getRegisterID() {
        return null;
    }
}
