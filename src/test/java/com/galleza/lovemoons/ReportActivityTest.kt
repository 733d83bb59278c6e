/*
 * Covers both ways a user report reaches the server. With reasons in the store, the page lists
 * them as rows; a picked row and a typed description go out together. With the reasons cleared,
 * the page shows the quick dialog instead, and the text written there becomes the reason. Each
 * test starts ReportActivity with the reported uid as the "uid" extra, waits for the asynchronous
 * UI and then reads the single stored report.
 */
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
        // The reasons arrive from the server asynchronously, so the rows are counted only after at
        // least one appears.
        waitUntil { reasons.childCount > 0 }
        // Four rows means one row for each reason the store serves.
        assertEquals(4, reasons.childCount)

        // Row 1 maps to the reason key "abuse" in the stored report, while the typed text is
        // stored as the detail.
        reasons.getChildAt(1).performClick()
        page.findViewById<EditText>(R.id.etReport).setText("insults in every message")
        page.findViewById<android.view.View>(R.id.reportSubmit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == page.getString(R.string.report_success_tip) }

        assertEquals(page.getString(R.string.report_success_tip), ShadowToast.getTextOfLatestToast())
        // Calling single() fails the test if no report was stored, or more than one.
        val report = store.reports.single()
        assertEquals(listOf(me.id, other.id, "abuse", "insults in every message"),
            listOf(report.from, report.relateUid, report.reason, report.detail))
    }

    @Test
    fun withoutReasonsTheQuickDialogSendsTheWrittenReason() {
        val me = signIn(serverUser())
        val other = serverUser()
        // With an empty reason list the page cannot build its rows, which is the case that brings
        // up ReportUserReasonDialog.
        stored { reportReasons.clear() }

        val intent = Intent(RuntimeEnvironment.getApplication(), ReportActivity::class.java).putExtra("uid", other.id)
        val page = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        waitUntil("the quick report dialog") {
            // The test waits for the dialog's view as well as the fragment, since the fields are
            // looked up in that view.
            page.supportFragmentManager.fragments.any { it is PBlockReport.ReportUserReasonDialog && it.view != null }
        }
        val dialog = page.supportFragmentManager.fragments.single { it is PBlockReport.ReportUserReasonDialog }
        dialog.requireView().findViewById<EditText>(R.id.etReportReason).setText("asks for money")
        dialog.requireView().findViewById<android.view.View>(R.id.reportReasonSubmit).performClick()
        // The dialog is removed from the fragment manager once it is dismissed after a successful
        // send.
        waitUntil("the dialog closes") { !dialog.isAdded }

        assertEquals(page.getString(R.string.report_success_tip), ShadowToast.getTextOfLatestToast())
        val report = stored { reports.single() }
        // On this path the written text is stored as the reason itself, not as the detail.
        assertEquals(listOf(me.id, other.id, "asks for money"), listOf(report.from, report.relateUid, report.reason))
    }
}
