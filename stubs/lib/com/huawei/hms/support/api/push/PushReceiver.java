// Stand-in for Huawei HMS push's PushReceiver (com.huawei.hms.support.api.push, a vendor SDK not on Maven Central):
// the broadcast receiver an app extends to hear the push state and push events. No HMS service runs here, so the
// stand-in passes nothing on by itself.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onPushState(Context context, boolean state) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
