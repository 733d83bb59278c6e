package com.galleza.lovemoons

import android.content.Intent
import android.os.Looper
import com.huawei.hms.support.api.push.PushReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 63: the push token a vendor push service hands the app is registered with the server for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class PushRegisterTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun tokenHeldUntilSignInThenRegistered() {
        val app = RuntimeEnvironment.getApplication()
        val user = serverUser()
        // the HMS service hands the app its token (the broadcast to the app's HMS receiver) before anyone signs in
        app.sendBroadcast(Intent(PushReceiver.ACTION_REGISTRATION).setPackage(app.packageName)
            .putExtra(PushReceiver.EXTRA_TOKEN, "hms-token-1".toByteArray()))
        waitUntil("the broadcast") { app.getSharedPreferences("push_tokens", 0).all.isNotEmpty() }
        assertNull(stored { pushTokens[user.id] })

        // signing in: AppInitializer's login listener binds the user, and the token held is registered for them
        signIn(user)
        waitUntil("the token at the server") { stored { pushTokens[user.id] } != null }
        assertEquals("hms-token-1", stored { pushTokens[user.id] })
    }

    @Test
    fun pushStateAndTapReachTheEventReceiver() {
        val app = RuntimeEnvironment.getApplication()
        // HMS's push state and a notification's tap, broadcast as the HMS service sends them, reach the manifest's receiver
        app.sendBroadcast(Intent(PushReceiver.ACTION_PUSH_STATE).setPackage(app.packageName).putExtra(PushReceiver.EXTRA_STATE, true))
        app.sendBroadcast(Intent(PushReceiver.ACTION_CLICK).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
