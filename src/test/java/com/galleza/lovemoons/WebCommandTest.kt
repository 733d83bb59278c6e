/*
 * Drives the web screen's page bridge the way a page script would. Each test signs a server user
 * in and opens the task page through InKeWebActivity.openLink from a plain host activity. It
 * replays the captured intent into a built InKeWebActivity and takes the localmeetJs bridge from
 * its web view's shadow. It then passes a JSON message to sendInkeNativeInfo. Effects arrive
 * asynchronously, so each test waits with waitUntil before asserting on the screen's views or on
 * the intents it starts.
 */
package com.galleza.lovemoons

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebView
import com.quavatro.ingkee.common.widget.webkit.SoulmatchJavaScript
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page commands of the web view's bridge (the internal Command classes, joined by webkit/bridge/JsCommands). */
@RunWith(RobolectricTestRunner::class)
class WebCommandTest {

    @get:Rule
    val rule = ApiServerRule()

    /** The task page in the web screen, as InKeWebActivity.openLink starts it, and its page bridge (localmeetJs). */
    private fun taskPage(): Pair<InKeWebActivity, SoulmatchJavaScript> {
        // Signing in comes first so the page opens for a signed-in user; the createvoicecard test
        // later reads this user's uid from LoginManager.
        signIn(serverUser("Wren"))
        // A bare Activity serves only as the caller of openLink, so the intent openLink starts can
        // be taken from its shadow.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        InKeWebActivity.openLink(host, WebKitParam(H5Url.USER_TASK.url, true))
        // nextStartedActivity consumes the captured intent; building InKeWebActivity from it keeps
        // the extras openLink packed, and setup() takes the screen through create, start and
        // resume.
        val web = Robolectric.buildActivity(InKeWebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The cast fails if the object registered under localmeetJs is not the bridge type; with
        // it, tests call sendInkeNativeInfo directly.
        return web to shadowOf(web.findViewById<InKeWebView>(R.id.webview)).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
    }

    @Test
    fun setTitleRightButtonShowsTheTextButton() {
        val (web, bridge) = taskPage()
        // The message is a JSON object with an action and a data object; this test expects
        // buttonImageType 0 with a buttonText to end as visible text on right_txt.
        bridge.sendInkeNativeInfo("{\"action\":\"setTitleRightButton\",\"data\":{\"buttonImageType\":0,\"buttonText\":\"Rules\"}}")
        val right = web.findViewById<TextView>(R.id.right_txt)
        // Both conditions are polled together, since handling may be posted to the main thread.
        waitUntil("the right button") { right.visibility == View.VISIBLE && right.text.toString() == "Rules" }
    }

    /** A page message that is not JSON leaves the bridge working: the page's next command still runs. */
    @Test
    fun aMessageThatIsNotJsonLeavesTheBridgeWorking() {
        val (web, bridge) = taskPage()
        // A bare word that is not JSON goes first; the test passes only if handling it does not
        // stop the command that follows.
        bridge.sendInkeNativeInfo("ready")
        bridge.sendInkeNativeInfo("{\"action\":\"setTitleRightButton\",\"data\":{\"buttonImageType\":0,\"buttonText\":\"Rules\"}}")
        val right = web.findViewById<TextView>(R.id.right_txt)
        waitUntil("the right button") { right.visibility == View.VISIBLE && right.text.toString() == "Rules" }
    }

    /** "createvoicecard" asks the server whether the user has a voice card: without one, the card creation opens. */
    @Test
    fun createVoiceCardOpensTheCardCreationForAUserWithoutACard() {
        val (web, bridge) = taskPage()
        // The local val app is declared only on the next line, so here app resolves to the app
        // package's LoginManager and yields the signed-in user's uid.
        bridge.sendInkeNativeInfo("{\"action\":\"createvoicecard\",\"data\":{\"uid\":${app.LoginManager.getInstance().uid}}}")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity looks without consuming, so the poll can repeat; the intent is
        // sought on the application's shadow.
        waitUntil("the card creation") { app.peekNextStartedActivity()?.component?.className == VoiceCardCreateActivity::class.java.name }
        assertTrue(web.isFinishing)
    }

    @Test
    fun openlinkOpensTheLinkInTheWebScreenOrTheBrowser() {
        val (_, bridge) = taskPage()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        bridge.sendInkeNativeInfo("{\"action\":\"openlink\",\"data\":{\"link\":{\"url\":\"http://127.0.0.1:18431/rules.html\"}}}")
        waitUntil("the web screen") { app.peekNextStartedActivity() != null }
        // Consuming this intent leaves the queue empty, so the second wait sees only the browser's
        // intent.
        val inApp = app.nextStartedActivity
        assertEquals(InKeWebActivity::class.java.name, inApp.component?.className)
        val param = inApp.getSerializableExtra("WEBKIT_PARAMS") as WebKitParam
        // startsWith, not equals, since the opened URL may carry appended parameters; the URL is
        // also the failure message.
        assertTrue(param.url, param.url.startsWith("http://127.0.0.1:18431/rules.html"))
        assertEquals("js_openlink", param.from)

        // With openInBrowser true, the same action is expected to start an ACTION_VIEW intent
        // instead of the web screen.
        bridge.sendInkeNativeInfo("{\"action\":\"openlink\",\"data\":{\"link\":{\"url\":\"http://127.0.0.1:18431/out.html\",\"openInBrowser\":true}}}")
        waitUntil("the browser") { app.peekNextStartedActivity() != null }
        val browser = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Here the URL must match exactly, with nothing appended.
        assertEquals("http://127.0.0.1:18431/out.html", browser.dataString)
    }
}
