/*
 * Registers the app with the WeChat SDK whenever the broadcast arrives, using the app id from
 * WXAccount; the API object is built without an app id and then registered.
 */
package com.galleza.lovemoons.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegistry extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WXAPIFactory
                .createWXAPI(context, null)
                .registerApp(WXAccount.getAppId());
    }
}
