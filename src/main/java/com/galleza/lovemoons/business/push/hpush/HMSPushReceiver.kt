package com.galleza.lovemoons.business.push.hpush

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.hms.support.api.push.PushReceiver
import o.PushTokenStore

/**
 * Huawei push: connects to the HMS core at start and asks it for the push token, which the HMS service sends to
 * this receiver; the token goes to PushTokenStore (registered with the server for the signed-in user).
 */
class HMSPushReceiver : PushReceiver() {

    override fun onToken(context: Context, token: String, extras: Bundle) {
        PushTokenStore.save(token, PushTokenStore.TYPE_HMS)
    }

    companion object {
        @JvmStatic
        fun initPush(application: Application) {
            if (HMSAgent.init(application)) {
                HMSAgent.Push.getToken()
            }
        }
    }
}
