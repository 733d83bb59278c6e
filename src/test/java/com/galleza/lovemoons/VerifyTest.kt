/*
 * Two tests. In the first, a gift from an unverified male user is refused and leads to the
 * verification screen. In the second, an already verified user's safety page shows the result and
 * starts nothing when tapped. Both set the user's fields on the server before signing in and read
 * started intents from the shadows.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Verification: a gift that an unverified man sends is refused with the "male limit" prompt, which leads to
 * verification; the account-safety page shows a verified user as verified, with no way to verify again.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun maleLimitOnAGiftLeadsToVerification() {
        // gender 1 with no authentication is the case expected to be refused. The 120 gold is
        // checked again after the refusal.
        val me = serverUser().apply { gold = 120; gender = 1 }
        val peer = serverUser("Noor")
        signIn(me)

        val app = RuntimeEnvironment.getApplication()
        val chat = openChat(peer.id)
        val pager = chat.openGiftWall()
        waitUntil("the gift wall") { "heart" in pager.texts() }
        pager.giftCell("heart").performClick()
        chat.findViewById<View>(R.id.giftWallSend).performClick()

        waitUntil("the male-limit prompt") { shadowOf(app).peekNextStartedActivity()?.component?.className == MaleLimitDialogActivity::class.java.name }
        // The gold is still 120, so nothing was charged for the refused gift.
        assertEquals(120, me.gold)
        val prompt = Robolectric.buildActivity(MaleLimitDialogActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("verify yourself before sending gifts", prompt.findViewById<TextView>(R.id.txt_content).text.toString())

        // Confirming the prompt starts the verification screen and closes the prompt.
        prompt.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(UserVerifyActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(true, prompt.isFinishing)
    }

    @Test
    fun accountSafetyShowsAVerifiedUserAsVerified() {
        signIn(serverUser("Vera").apply { authentication = 1 })
        val page = Robolectric.buildActivity(UserAccountSafeActivity::class.java).setup().get()
        waitUntil("the verified state") { page.findViewById<View>(R.id.userAuthResult).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.userAuthArrow).visibility)

        page.findViewById<View>(R.id.setting_user_auth).performClick()
        // idle runs the click's posted work on the main looper, so any launch it made would
        // already be recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(page).peekNextStartedActivity())
    }
}
