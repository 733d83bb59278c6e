package com.galleza.lovemoons

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.riskcontrol.RiskControlActivity
import common.RiskControlUriHandler
import o.ResultLiveData
import o.SchemeChecks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Job 7, risk control. The app opens its risk-control screen only from the risk-control link
 * (common/RiskControlUriHandler, in the route registry). The link's route key and its query names are hidden strings
 * that read blank in this tree, so no link can name the route in the registry: the test hands the link to the route
 * itself, its values under the (blank) query name.
 */
@RunWith(RobolectricTestRunner::class)
class RiskControlTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun riskLinkShowsItsNoticeAndCloseEndsTheScreen() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val follow = { value: String? ->
            val link = Uri.Builder().scheme(SchemeChecks.localMeetScheme).authority("risk")
                .apply { if (value != null) appendQueryParameter("", value) }.build()
            ResultLiveData<Boolean>().also {
                RiskControlUriHandler().handle(host, link, null, it)
                shadowOf(Looper.getMainLooper()).idle()
            }.value
        }
        // a link without its notice is refused
        assertEquals(false, follow(null))
        assertNull(app.peekNextStartedActivity())

        assertEquals(true, follow("account under review"))
        val screen = Robolectric.buildActivity(RiskControlActivity::class.java, app.nextStartedActivity).setup().get()
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("account under review", shadowOf(notice).message.toString())
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)

        // with nothing to verify with, the screen shows the blocked notice; its button closes the screen
        RiskControlActivity.launch(host, "risk", "blocked", "", "")
        val blocked = Robolectric.buildActivity(RiskControlActivity::class.java, app.nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = blocked.supportFragmentManager.findFragmentByTag(RiskControlActivity.BlockedDialog::class.java.name)!!.requireView()
        assertEquals("blocked", dialog.findViewById<TextView>(R.id.risk_blocked_message).text.toString())
        dialog.findViewById<View>(R.id.risk_blocked_close).performClick()
        waitUntil("the screen to close") { blocked.isFinishing }
    }
}
