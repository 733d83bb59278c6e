/*
 * Checks the luck dialog that the home screen pops up for a signed-in user of gender 1. The two
 * users of gender 0 are offered, and the test expects them in the order Cy, then Bo. Tapping the
 * first check box leaves Cy unpicked, so submitting must greet only Bo with a message from the
 * signed-in user. Just before submitting, the store gets an empty animation file and its path; a
 * GiftAnimDialog showing that path must appear and then close by itself.
 */
package com.galleza.lovemoons

import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.galleza.lovemoons.view.GiftAnimDialog

/**
 * The home screen's pop-up queue shows the luck dialog with the users the server offers; the user keeps some of
 * them picked and greets those.
 */
@RunWith(RobolectricTestRunner::class)
class LuckDialogTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theHomeScreenOffersUsersAndGreetsThosePicked() {
        val me = serverUser("Ada").apply { gender = 1 }
        val bo = serverUser("Bo").apply { gender = 0 }
        val cy = serverUser("Cy").apply { gender = 0 }
        serverUser("Di").apply { gender = 1 }
        signIn(me)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        var luck: DialogFragment? = null
        waitUntil("the luck dialog") {
            // The dialog is found by the fragment tag that is LuckDialog's class name and kept in
            // the outer var for the later steps.
            luck = home.supportFragmentManager.findFragmentByTag(LuckDialog::class.java.name) as? DialogFragment
            luck?.dialog?.isShowing == true
        }
        val group = luck!!.requireView().findViewById<LuckUserGroupView>(R.id.luckGroupView)
        val offered = (0 until group.childCount).map { group.getChildAt(it) as CheckBox }
        // Di shares the signed-in user's gender and must not be offered.
        assertEquals(listOf("Cy", "Bo"), offered.map { it.text.toString() })
        offered[0].performClick()
        // The animation file and path are set only after the offer was read, and the file holds
        // zero bytes.
        store.files["/anim/luck.webp"] = ByteArray(0)
        store.luckAnim = "/anim/luck.webp"
        luck!!.requireView().findViewById<TextView>(R.id.luckSubmit).performClick()

        // The submit must both store a message from the signed-in user and dismiss the luck
        // dialog.
        waitUntil("the greeting") { store.messages.any { it.from == me.id } && luck!!.dialog == null }
        assertEquals(listOf(bo.id), store.messages.filter { it.from == me.id }.map { it.to })
        assertFalse(store.messages.any { it.to == cy.id })

        // the server's animation plays over the home screen, then closes by itself
        val anim = ShadowDialog.getLatestDialog() as GiftAnimDialog
        assertTrue(anim.isShowing && anim.image.endsWith("/anim/luck.webp"))
        waitUntil("the animation played") { !anim.isShowing }
    }
}
