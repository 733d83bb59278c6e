package com.galleza.lovemoons

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import app.LoginManager
import com.quavatro.ingkee.entity.account.LoginResultModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer
import stubs.ApiStore

/**
 * The report page for a user lists the server's reasons (api/common/report_reason); a reason picked, a
 * description typed and sent reaches the server (api/common/report) and the page says so.
 */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {

    @Before
    fun start() {
        ApiServer.start()
    }

    @After
    fun stop() {
        ApiServer.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun reportReachesTheServer() {
        val store = ApiServer.store
        val me = ApiStore.User(store.newUid(), "13800000041").also { store.users[it.id] = it }
        val other = ApiStore.User(store.newUid(), "13800000042").also { store.users[it.id] = it }
        store.sessions["report-test-session"] = me.id
        LoginManager.getInstance().login(LoginResultModel().apply { uid = me.id; session = "report-test-session" })

        val app = RuntimeEnvironment.getApplication()
        // as the user page starts it (UserInfoView's report action): the reported uid as extra "uid"
        val intent = Intent(app, ReportActivity::class.java).putExtra("uid", other.id)
        val page = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val reasons = page.findViewById<LinearLayout>(R.id.reportReasonList)
        waitFor { reasons.childCount > 0 }
        assertEquals(4, reasons.childCount)

        reasons.getChildAt(1).performClick()
        page.findViewById<EditText>(R.id.etReport).setText("insults in every message")
        page.findViewById<android.view.View>(R.id.reportSubmit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == page.getString(R.string.report_success_tip) }

        assertEquals(page.getString(R.string.report_success_tip), ShadowToast.getTextOfLatestToast())
        val report = store.reports.single()
        assertEquals(listOf(me.id, other.id, "abuse", "insults in every message"),
            listOf(report.from, report.relateUid, report.reason, report.detail))
    }
}
