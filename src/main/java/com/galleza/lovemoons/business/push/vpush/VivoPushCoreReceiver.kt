package com.galleza.lovemoons.business.push.vpush

import android.app.Application
import android.content.Context
import com.vivo.push.PushClient
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import o.PushTokenStore

/**
 * vivo push: starts the vivo push service at start and turns push on; the register id (at once, or later to this
 * receiver) goes to PushTokenStore.
 */
class VivoPushCoreReceiver : OpenClientPushMessageReceiver() {

    override fun onReceiveRegId(context: Context, regId: String?) {
        PushTokenStore.save(regId, PushTokenStore.TYPE_VIVO)
    }

    companion object {
        @JvmStatic
        fun init(application: Application) {
            val client = PushClient.getInstance(application)
            client.initialize()
            client.turnOnPush { state ->
                if (state == 0) {
                    PushTokenStore.save(client.regId, PushTokenStore.TYPE_VIVO)
                }
            }
        }
    }
}
