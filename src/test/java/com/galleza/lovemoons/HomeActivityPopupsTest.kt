/*
 * Two tests on the home screen's pop-ups. With two running pendants, the one at /activity/envelope
 * brings up RedEnvelopeDialog with a remaining time between 500 and 600. Two new lottery draws
 * bring up LotteryDialog once; after it is closed, a second home screen asks again and shows no
 * lottery. Each dialog is found by its class name as fragment tag and counts only while its dialog
 * is showing.
 */
package com.galleza.lovemoons

import androidx.fragment.app.DialogFragment
import android.os.Looper
import android.view.View
import com.galleza.lovemoons.envelope.RedEnvelopeDialog
import com.galleza.lovemoons.lottery.LotteryDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.ApiStore

/**
 * The home screen's pop-up queue shows the activity red envelope while a pendant runs, and the lottery pop-up when
 * the user has been given new draws; each closes with its close icon and the queue goes on.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityPopupsTest {

    private val store get() = ApiServer.store

    @get:Rule
    val server = ApiServerRule()

    private fun shown(home: HomeActivity, type: Class<*>): DialogFragment? =
        (home.supportFragmentManager.findFragmentByTag(type.name) as? DialogFragment)?.takeIf { it.dialog?.isShowing == true }

    @Test
    fun aRunningPendantPopsUpTheRedEnvelope() {
        signIn(serverUser("Ada"))
        val now = store.now()
        // The envelope's pendant is added second, so the dialog's url shows which of the two
        // running pendants was chosen.
        store.pendants.add(ApiStore.Pendant(2, now - 1_000, now + 600_000, "/activity/other"))
        store.pendants.add(ApiStore.Pendant(1, now - 1_000, now + 600_000, "/activity/envelope"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        var envelope: DialogFragment? = null
        waitUntil("the red envelope") { shown(home, RedEnvelopeDialog::class.java)?.also { envelope = it } != null }
        assertEquals("/activity/envelope", (envelope as RedEnvelopeDialog).url)
        // The pendant ends 600_000 ms on, so a count in seconds taken soon after start falls
        // within 500..600.
        assertTrue(o.RedEnvelopeManager.redEnvelope!!.remainingTime in 500..600)
        envelope!!.requireView().findViewById<View>(R.id.envelopeClose).performClick()
        // A dismissed DialogFragment drops its dialog, so null marks the close.
        waitUntil("the red envelope closed") { envelope!!.dialog == null }
    }

    @Test
    fun newDrawsPopUpTheLotteryOnce() {
        val me = signIn(serverUser("Bo"))
        store.lotteryDraws[me.id] = 2
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        var lottery: DialogFragment? = null
        waitUntil("the lottery") { shown(home, LotteryDialog::class.java)?.also { lottery = it } != null }
        assertTrue((lottery as LotteryDialog).url.endsWith("/activity/lottery"))
        lottery!!.requireView().findViewById<View>(R.id.lotteryClose).performClick()
        waitUntil("the lottery closed") { lottery!!.dialog == null }

        // told once: the next home screen asks again and, no draws added since, shows nothing
        val told = o.LotteryManager.lotteryData.value
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A fresh value, not the one saved in told, with a false first field shows that the second
        // ask was answered.
        waitUntil("the lottery asked again") { o.LotteryManager.lotteryData.value.let { it != null && it !== told && !it.first } }
        // The looper is idled several times so that a queued pop-up would have shown before the
        // check.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(null, shown(again, LotteryDialog::class.java))
    }
}
