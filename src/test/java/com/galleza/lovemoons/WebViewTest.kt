package com.galleza.lovemoons

import android.widget.TextView
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebView
import com.quavatro.ingkee.common.widget.webkit.SoulmatchJavaScript
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app web view: the account-safety page's verification row opens the real-name page in it. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    @get:Rule
    val rule = ApiServerRule()

    @Test
    fun verificationRowOpensTheRealNamePageAndThePageSetsTheTitle() {
        signIn(serverUser("Vera"))
        val safety = Robolectric.buildActivity(UserAccountSafeActivity::class.java).setup().get()
        safety.findViewById<android.view.View>(R.id.setting_user_auth).performClick()
        waitUntil("the web page") { shadowOf(safety).peekNextStartedActivity() != null }
        val intent = shadowOf(safety).nextStartedActivity
        assertEquals(InKeWebActivity::class.java.name, intent.component?.className)

        val web = Robolectric.buildActivity(InKeWebActivity::class.java, intent).setup().get()
        val webView = web.findViewById<InKeWebView>(R.id.webview)
        val url = shadowOf(webView).lastLoadedUrl
        // the page comes from the API server stand-in (raw_config.json), with the app's common parameters
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("/idCertification/index.html"))
        assertTrue(url, url.contains("uid=" + app.LoginManager.getInstance().uid))

        // the page's bridge (localmeetJs) hands its setTitle message to the screen
        val bridge = shadowOf(webView).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
        bridge.sendInkeNativeInfo("{\"action\":\"setTitle\",\"data\":{\"title\":\"Real name\"}}")
        waitUntil("the page title") { web.findViewById<TextView>(R.id.title).text.toString() == "Real name" }
    }
}
