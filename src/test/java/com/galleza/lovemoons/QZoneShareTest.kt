/*
 * Checks the invite panel's QQ zone button end to end. A plain host activity opens the web screen
 * on the invite URL, and the screen is built from the recorded intent. The test then calls the
 * page's JavaScript bridge directly with a userinvite message, waits for the share panel fragment
 * and taps the QQ zone button. Last, it waits for the toast the failed share shows.
 */
package com.galleza.lovemoons

import android.view.View
import com.quavatro.ingkee.common.widget.view.SoulmatchShareDialog
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebView
import com.quavatro.ingkee.common.widget.webkit.SoulmatchJavaScript
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The invite panel's QQ zone button hands the page to QQ's SDK (o/QZoneShare over the share client); QQ is not
 * on this device, so the share ends failed and the panel says so.
 */
@RunWith(RobolectricTestRunner::class)
class QZoneShareTest {

    @get:Rule
    val rule = ApiServerRule()

    @Test
    fun invitePanelSharesThePageToQZone() {
        val me = signIn(serverUser("Ivy"))
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        InKeWebActivity.openLink(host, WebKitParam(H5Url.USER_INVITE.url, true))
        val web = Robolectric.buildActivity(InKeWebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The bridge is read from the web view's shadow under the interface name the page's script
        // uses.
        val bridge = shadowOf(web.findViewById<InKeWebView>(R.id.webview)).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
        // The message's action selects the invite panel, and its data supplies the sharer's uid,
        // title, text, icon and page URL.
        bridge.sendInkeNativeInfo("{\"action\":\"userinvite\",\"data\":{\"uid\":${me.id},\"title\":\"Come\"," +
            "\"content\":\"Join me\",\"icon\":\"\",\"url\":\"http://127.0.0.1:18431/invitation/index.html#/join\"}}")
        // This is a lambda because the panel fragment only appears some time after the bridge
        // call.
        val dialog = { web.supportFragmentManager.findFragmentByTag(SoulmatchShareDialog::class.java.name) as SoulmatchShareDialog? }
        waitUntil("the invite panel") { dialog()?.isShowing == true }
        dialog()!!.contentView.findViewById<View>(R.id.inviteWithQZone).performClick()
        waitUntil("the share's end") { ShadowToast.getTextOfLatestToast() == "分享失败" }
    }
}
