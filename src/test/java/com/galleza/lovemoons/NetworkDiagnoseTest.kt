/*
 * Drives the network check end to end: a signed-in user taps the mine page's entry, and the
 * diagnosis screen is built from the intent that tap started. The test polls until the page
 * reports it has finished, then matches the log against ping, trace route and HTTP download lines
 * for the local API host. It waits for the saved report on disk and expects the copy button to put
 * exactly the same log on the clipboard.
 */
package com.galleza.lovemoons

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.quavatro.ingkee.network.diagnose.ui.CheckNetworkActivity
import internal.DiagnoseUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The network diagnosis (mine page, Network check): the inspector checks the app's API host on this machine. */
@RunWith(RobolectricTestRunner::class)
class NetworkDiagnoseTest {

    @get:Rule
    val rule = ApiServerRule()

    @Test
    fun networkCheckFromTheMinePageChecksTheApiHostAndCopiesTheReport() {
        signIn(serverUser("Ann"))
        val home = minePage()
        home.findViewById<View>(R.id.mineNetworkCheck).performClick()
        val page = Robolectric.buildActivity(CheckNetworkActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val copy = page.findViewById<Button>(R.id.copy_checkinfo)
        waitUntil("the diagnosis to end") { page.finished }
        val log = page.findViewById<TextView>(R.id.check_result).text.toString()
        // Only the sent count is fixed; \d accepts any single-digit received count.
        assertTrue(log, Regex("ping 127\\.0\\.0\\.1: 4 sent, \\d received").containsMatchIn(log))
        assertTrue(log, log.contains("trace route 127.0.0.1: 1  127.0.0.1"))
        assertTrue(log, log.contains("http download http://127.0.0.1:18431: status "))
        // The report file is polled apart from the on-screen finish, until it exists and holds a
        // NIC speed line.
        waitUntil("the saved report") { DiagnoseUtils.reportFile().exists() && DiagnoseUtils.reportFile().readText().contains("NIC speed") }

        copy.performClick()
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(log, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
