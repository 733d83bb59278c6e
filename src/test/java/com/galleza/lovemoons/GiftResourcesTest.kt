package com.galleza.lovemoons

import android.view.View
import common.GiftResourceManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Signing in starts the gift module (common/GiftResourceManager): it loads the gifts the user may send, their
 * animation resources and the badge icons; the gift wall shows a gift with its badge, and the gift's animation
 * package is downloaded from the server and unpacked where the app looks for it.
 */
@RunWith(RobolectricTestRunner::class)
class GiftResourcesTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun signInLoadsGiftResourcesAndTheirAnimationPackages() {
        val me = serverUser()
        val peer = serverUser("Noor")
        signIn(me)

        val gifts = GiftResourceManager.instance
        waitUntil("the gift list and resources") {
            gifts.getGifts().any { it.name == "heart" } && gifts.getGifts().all { gifts.getPic(it.giftResId).isNotEmpty() }
        }
        val heart = gifts.getGifts().first { it.name == "heart" }

        val pager = openChat(peer.id).openGiftWall()
        waitUntil("the gift wall") { "heart" in pager.texts() }
        val cell = pager.giftCell("heart")
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.giftItemBadge).visibility)

        val dir = runBlocking { withTimeout(10_000) { gifts.getResourceFile(heart.giftResId) } }
        assertEquals("heart", dir.name)
        assertTrue(File(dir, "animation.json").readText().contains("\"gift_id\":${heart.id}"))
        assertTrue(gifts.isDownloaded(heart.giftResId))
    }
}
