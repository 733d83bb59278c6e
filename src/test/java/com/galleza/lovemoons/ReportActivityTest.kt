package com.galleza.lovemoons

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer

/**
 * The report page for a user lists the server's reasons (api/common/report_reason); a reason picked, a
 * description typed and sent reaches the server (api/common/report) and the page says so.
 */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun reportReachesTheServer() {
        val store = ApiServer.store
        val me = signIn(serverUser())
        val other = serverUser()

        val app = RuntimeEnvironment.getApplication()
        // as the user page starts it (UserInfoView's report action): the reported uid as extra "uid"
        val intent = Intent(app, ReportActivity::class.java).putExtra("uid", other.id)
        val page = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val reasons = page.findViewById<LinearLayout>(R.id.reportReasonList)
        waitUntil { reasons.childCount > 0 }
        assertEquals(4, reasons.childCount)

        reasons.getChildAt(1).performClick()
        page.findViewById<EditText>(R.id.etReport).setText("insults in every message")
        page.findViewById<android.view.View>(R.id.reportSubmit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == page.getString(R.string.report_success_tip) }

        assertEquals(page.getString(R.string.report_success_tip), ShadowToast.getTextOfLatestToast())
        val report = store.reports.single()
        assertEquals(listOf(me.id, other.id, "abuse", "insults in every message"),
            listOf(report.from, report.relateUid, report.reason, report.detail))
    }
}
