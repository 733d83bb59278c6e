// Stand-in for vivo push's OpenClientPushMessageReceiver (com.vivo.push.sdk, not on Maven Central): the receiver an
// app extends to hear its register id. No vivo push service runs here, so nothing arrives.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
