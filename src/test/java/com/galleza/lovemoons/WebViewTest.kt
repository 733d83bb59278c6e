package com.galleza.lovemoons

import android.widget.TextView
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebView
import com.quavatro.ingkee.common.widget.webkit.SoulmatchJavaScript
import com.quavatro.ingkee.common.widget.view.SoulmatchShareDialog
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
import org.robolectric.shadows.ShadowDialog
import stubs.ApiServer

/** The in-app web view: the family chat's daily-list button opens the family's daily list page in it. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    @get:Rule
    val rule = ApiServerRule()

    @Test
    fun dailyListButtonOpensTheFamilysPageAndThePageSetsTheTitle() {
        val me = serverUser("Vera")
        val f = serverFamily("Night Owls", me)
        signIn(me)
        val chat = openFamilyChat(f.id)
        chat.findViewById<android.view.View>(R.id.groupChatDailyList).performClick()
        waitUntil("the web page") { shadowOf(chat).peekNextStartedActivity() != null }
        val intent = shadowOf(chat).nextStartedActivity
        assertEquals(InKeWebActivity::class.java.name, intent.component?.className)

        val web = Robolectric.buildActivity(InKeWebActivity::class.java, intent).setup().get()
        val webView = web.findViewById<InKeWebView>(R.id.webview)
        val url = shadowOf(webView).lastLoadedUrl
        // the page comes from the API server stand-in (raw_config.json), with the app's common parameters
        assertTrue(url, url.startsWith("http://127.0.0.1:") && Regex("#/dailyList\\?liveid=${f.id}(&|$)").containsMatchIn(url))
        assertTrue(url, url.contains("uid=" + app.LoginManager.getInstance().uid))

        // the page's bridge (localmeetJs) hands its setTitle message to the screen
        val bridge = shadowOf(webView).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
        bridge.sendInkeNativeInfo("{\"action\":\"setTitle\",\"data\":{\"title\":\"Daily list\"}}")
        waitUntil("the page title") { web.findViewById<TextView>(R.id.title).text.toString() == "Daily list" }
    }

    /** The web screen on [page], as InKeWebActivity.openLink starts it, and its page bridge (localmeetJs). */
    private fun webPage(page: H5Url): Pair<InKeWebActivity, SoulmatchJavaScript> {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        InKeWebActivity.openLink(host, WebKitParam(page.url, true))
        val web = Robolectric.buildActivity(InKeWebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return web to shadowOf(web.findViewById<InKeWebView>(R.id.webview)).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
    }

    /** The task page's "userdaily" message signs the user in for today (sign_v2) and answers the page with the streak. */
    @Test
    fun dailySignInMessageSignsInAtTheServerAndAnswersThePage() {
        val me = signIn(serverUser("Dana"))
        val (web, bridge) = webPage(H5Url.USER_TASK)
        bridge.sendInkeNativeInfo("{\"action\":\"userdaily\",\"data\":{\"uid\":${me.id}}}")
        val webView = web.findViewById<InKeWebView>(R.id.webview)
        waitUntil("the page's answer") { shadowOf(webView).lastLoadedUrl.contains("udaily") }
        assertEquals(1, ApiServer.store.signDays[me.id]?.size)
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.contains("\"earnedCoins\":\"1\""))
    }

    /** A page opened with share texts (no share message from the page): its share button opens the share panel. */
    @Test
    fun shareButtonOfAPageOpenedWithShareTextsOpensTheSharePanel() {
        signIn(serverUser("Mia"))
        val param = WebKitParam(H5Url.USER_TASK.url, true).apply { share_title = "Tasks"; share_desc = "Earn coins" }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), InKeWebActivity::class.java).putExtra("WEBKIT_PARAMS", param)
        val web = Robolectric.buildActivity(InKeWebActivity::class.java, intent).setup().get()
        web.findViewById<android.view.View>(R.id.rbtn).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is com.quavatro.ingkee.webkit.share.UrlShareDialog)
    }

    /** The invite page's "userinvite" message opens the invite panel (SoulmatchShareDialog) under its heading. */
    @Test
    fun userInviteMessageOpensTheInvitePanel() {
        val me = signIn(serverUser("Ivy"))
        val (web, bridge) = webPage(H5Url.USER_INVITE)
        bridge.sendInkeNativeInfo("{\"action\":\"userinvite\",\"data\":{\"uid\":${me.id},\"title\":\"Come\"," +
            "\"content\":\"Join me\",\"icon\":\"\",\"url\":\"http://127.0.0.1:18431/invitation/index.html#/join\"}}")
        val dialog = { web.supportFragmentManager.findFragmentByTag(SoulmatchShareDialog::class.java.name) as SoulmatchShareDialog? }
        waitUntil("the invite panel") { dialog()?.isShowing == true }
        assertEquals("立即邀请", dialog()!!.contentView.findViewById<TextView>(R.id.inviteTitle).text.toString())
    }
}
