// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service, not on Maven Central): the receiver an app
// extends to hear its registration id from the JPush core. No JPush core runs here, so nothing arrives.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
