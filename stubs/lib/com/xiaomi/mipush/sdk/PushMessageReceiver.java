// Stand-in for Xiaomi push's PushMessageReceiver (com.xiaomi.mipush.sdk, not on Maven Central): the receiver an app
// extends to hear the push service's answers. No Xiaomi push service runs here, so nothing arrives.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
