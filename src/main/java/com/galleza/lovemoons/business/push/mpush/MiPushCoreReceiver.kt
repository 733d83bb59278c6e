package com.galleza.lovemoons.business.push.mpush

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import o.PushTokenStore

/**
 * Xiaomi push: registers with the Xiaomi push service at start (with the app id and key that the app's manifest
 * holds; without them there is no Xiaomi push); the register id it answers with goes to PushTokenStore.
 */
class MiPushCoreReceiver : PushMessageReceiver() {

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        if (message.command == MiPushClient.COMMAND_REGISTER && message.resultCode == 0L) {
            PushTokenStore.save(message.commandArguments?.firstOrNull(), PushTokenStore.TYPE_MIPUSH)
        }
    }

    companion object {
        private const val META_APP_ID = "MIPUSH_APP_ID"
        private const val META_APP_KEY = "MIPUSH_APP_KEY"

        @JvmStatic
        fun init(application: Application) {
            val meta = try {
                application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val appId = meta?.get(META_APP_ID)?.toString()
            val appKey = meta?.get(META_APP_KEY)?.toString()
            if (appId.isNullOrEmpty() || appKey.isNullOrEmpty()) {
                return
            }
            Logger.setLogger(application, MiPushLogger())
            MiPushClient.registerPush(application, appId, appKey)
            PushTokenStore.save(MiPushClient.getRegId(application), PushTokenStore.TYPE_MIPUSH)
        }
    }
}
