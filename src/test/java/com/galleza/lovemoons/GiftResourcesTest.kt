/*
 * The first test signs in and waits until GiftResourceManager.instance lists a heart and every
 * gift has a nonempty picture. It checks that the heart's cell on the gift wall shows its badge,
 * then awaits getResourceFile for the heart's package. The second test caches a resource whose zip
 * can't be fetched and expects getResourceFile to end with a cancellation before the ten-second
 * limit.
 */
package com.galleza.lovemoons

import android.view.View
import app.JsonUtils
import com.galleza.lovemoons.http.SpineGiftResource
import common.GiftResourceManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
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
            // Every gift must have its picture, not only the heart, before the wall is opened.
            gifts.getGifts().any { it.name == "heart" } && gifts.getGifts().all { gifts.getPic(it.giftResId).isNotEmpty() }
        }
        val heart = gifts.getGifts().first { it.name == "heart" }

        val pager = openChat(peer.id).openGiftWall()
        waitUntil("the gift wall") { "heart" in pager.texts() }
        val cell = pager.giftCell("heart")
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.giftItemBadge).visibility)

        // getResourceFile suspends, so runBlocking waits for it with a ten-second limit.
        val dir = runBlocking { withTimeout(10_000) { gifts.getResourceFile(heart.giftResId) } }
        assertEquals("heart", dir.name)
        assertTrue(File(dir, "animation.json").readText().contains("\"gift_id\":${heart.id}"))
        assertTrue(gifts.isDownloaded(heart.giftResId))
    }

    @Test
    fun aPackageThatCantBeDownloadedEndsTheWait() {
        signIn(serverUser())
        val gifts = GiftResourceManager.instance
        waitUntil("the gift resources") { gifts.getGifts().isNotEmpty() && gifts.getGifts().all { gifts.getPic(it.giftResId).isNotEmpty() } }
        val missing = JsonUtils.getGson().fromJson("""{"id":9999,"extra":{"md5":"none","type":1,"zip_url":"http://127.0.0.1:1/gift_package.zip"}}""", SpineGiftResource::class.java)
        // Putting the resource straight into the cache lets getResourceFile find it by resId
        // without the server listing it.
        GiftResourceManager.spineResourceCache(gifts)[missing.resId] = missing

        val failure = runCatching { runBlocking { withTimeout(10_000) { gifts.getResourceFile(missing.resId) } } }.exceptionOrNull()
        // TimeoutCancellationException is itself a CancellationException, so both checks are
        // needed to tell the ten-second limit apart from the download ending the wait.
        assertTrue("$failure", failure is CancellationException && failure !is TimeoutCancellationException)
    }
}
