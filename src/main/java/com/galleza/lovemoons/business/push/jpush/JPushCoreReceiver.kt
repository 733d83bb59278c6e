package com.galleza.lovemoons.business.push.jpush

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.JPushMessageReceiver
import o.PushTokenStore

/**
 * JPush: starts the JPush core at start; the registration id it hands the app (at once, or later to this
 * receiver) goes to PushTokenStore.
 */
class JPushCoreReceiver : JPushMessageReceiver() {

    override fun onRegister(context: Context, registrationId: String?) {
        PushTokenStore.save(registrationId, PushTokenStore.TYPE_JPUSH)
    }

    companion object {
        @JvmStatic
        fun initPush(application: Application) {
            JPushInterface.init(application)
            PushTokenStore.save(JPushInterface.getRegistrationID(application), PushTokenStore.TYPE_JPUSH)
        }
    }
}
