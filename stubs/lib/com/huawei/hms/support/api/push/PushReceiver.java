// Stand-in for Huawei HMS push's PushReceiver (com.huawei.hms.support.api.push, a vendor SDK not on Maven Central):
// the broadcast receiver an app extends to hear the push state, its push token and push events. No HMS service runs
// here, so nothing arrives by itself: the token, push-state and notification-tap broadcasts that the HMS service would
// send are handed on, as the SDK hands them on.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public abstract class PushReceiver extends BroadcastReceiver {

    /** The broadcast that carries the device's push token (extra {@link #EXTRA_TOKEN}, bytes). */
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String EXTRA_TOKEN = "device_token";
    /** The push state (extra {@link #EXTRA_STATE}, boolean) and a notification's tap. */
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    public static final String EXTRA_STATE = "push_state";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] token = intent.getByteArrayExtra(EXTRA_TOKEN);
        if (ACTION_REGISTRATION.equals(intent.getAction()) && token != null) {
            onToken(context, new String(token, StandardCharsets.UTF_8), intent.getExtras());
        } else if (ACTION_PUSH_STATE.equals(intent.getAction())) {
            onPushState(context, intent.getBooleanExtra(EXTRA_STATE, false));
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            onEvent(context, Event.NOTIFICATION_OPENED, intent.getExtras());
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onPushState(Context context, boolean state) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
