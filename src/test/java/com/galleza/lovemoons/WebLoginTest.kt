/*
 * Checks that a page's webNeedLogin message opens the login screen. It signs a user in, opens the
 * task page through openLink and replays the captured intent into a built InKeWebActivity. It then
 * takes the localmeetJs bridge from the web view's shadow and sends the message as a page would.
 * The login screen's start is awaited on the application's shadow, without consuming the intent.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebView
import com.quavatro.ingkee.common.widget.webkit.SoulmatchJavaScript
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import com.quavatro.tenon.login.ui.dialog.LoginDialogActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page's "webNeedLogin" message (app/LoginJsHandler, joined by shared/WebProtocolParser) opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class WebLoginTest {

    @get:Rule
    val rule = ApiServerRule()

    @Test
    fun webNeedLoginOpensTheLoginScreen() {
        signIn(serverUser("Ash"))
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        InKeWebActivity.openLink(host, WebKitParam(H5Url.USER_TASK.url, true))
        val web = Robolectric.buildActivity(InKeWebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val bridge = shadowOf(web.findViewById<InKeWebView>(R.id.webview)).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
        // The data URL carries isLogin=0; the test checks only that the login screen starts, not
        // what becomes of this URL.
        bridge.sendInkeNativeInfo("{\"action\":\"webNeedLogin\",\"data\":{\"url\":\"http://127.0.0.1:18431/task.html?isLogin=0\"}}")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("the login screen") { app.peekNextStartedActivity()?.component?.className == LoginDialogActivity::class.java.name }
    }
}
