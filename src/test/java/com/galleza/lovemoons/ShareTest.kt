/*
 * Tests sharing from the voice card page, the home voice card feed and a web page's JavaScript
 * bridge, each ending where the app hands off to a share SDK. Cards are put straight into ApiStore
 * before the screens open, and dialogs are found by fragment tag or as the latest shown dialog.
 * The web test adds WeChat and Weibo packages to the shadow package manager so their SDKs go on to
 * start their activities, whose intents it decodes with the SDKs' own classes. Dialog tracking is
 * reset between panel openings so each lookup finds the new panel.
 */
package com.galleza.lovemoons

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.VoiceCardBean
import com.galleza.lovemoons.dialog.CommonShareDialog
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebView
import com.quavatro.ingkee.common.widget.webkit.SoulmatchJavaScript
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import com.quavatro.ingkee.webkit.share.UrlShareDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer
import stubs.ApiStore

/** Job 31: sharing a voice card from the card page. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {

    @get:Rule
    val server = ApiServerRule()

    /** The card page's share opens the share dialog; WeChat asks the server for the card's share texts and hands
     * them to the WeChat SDK, which (no WeChat app under Robolectric) answers "not installed". */
    @Test
    fun cardShareToWeChat() {
        signIn(serverUser("me"))
        val author = serverUser("singer")
        // Card 8 is stored under its id before the page opens, and the bean passed below carries
        // the same id, author and caption.
        ApiServer.store.cards[8] = ApiStore.Card(8, author.id, "", "my card", ApiServer.store.now())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CardActivity.Launcher(host, 1, VoiceCardBean(id = 8, uid = author.id, captionText = "my card"), editable = false).start()
        // The launcher only starts an intent from the host; the card page is built from that
        // intent.
        val page = Robolectric.buildActivity(CardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val item = { page.findViewById<RecyclerView>(R.id.cardList).getChildAt(0) }
        // The list is looked up again on each poll because its first row appears only after
        // loading.
        waitUntil("the card") { item() != null }

        item().findViewById<View>(R.id.cardShare).performClick()
        // The dialog is found by its class name used as fragment tag and is null until shown.
        val dialog = { (page as FragmentActivity).supportFragmentManager.findFragmentByTag(CommonShareDialog::class.java.name) as CommonShareDialog? }
        waitUntil("the share dialog") { dialog()?.isShowing == true }
        dialog()!!.contentView.findViewById<View>(R.id.btn_dialog_share_wechat).performClick()
        waitUntil("WeChat's answer") { ShadowToast.getTextOfLatestToast() != null }
        // The share texts are fetched from the server first, so the toast comes only after that
        // request.
        assertEquals(page.getString(R.string.share_not_install_tip), ShadowToast.getTextOfLatestToast())
    }

    /** From home, a voice card's share dialog sends QZone to QQ zone's share, not the QQ friend share
     * (whose "not installed" answer toasts); the answer comes back to the dialog, which logs its code. */
    @Test
    fun cardShareToQZone() {
        signIn(serverUser("me"))
        ApiServer.store.cards[7] = ApiStore.Card(7, serverUser("singer").id, "", "my card", ApiServer.store.now())
        val home = minePage()
        home.findViewById<View>(R.id.mineVoiceCards).performClick()
        val page = Robolectric.buildActivity(VoiceCardFeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = { page.findViewById<RecyclerView>(R.id.voiceCardFeedList) }
        waitUntil("the feed") { (list()?.childCount ?: 0) > 0 }
        list().getChildAt(0).findViewById<View>(R.id.voiceCardFeedShare).performClick()
        val dialog = { page.supportFragmentManager.findFragmentByTag(CommonShareDialog::class.java.name) as CommonShareDialog? }
        waitUntil("the share dialog") { dialog()?.isShowing == true }
        dialog()!!.contentView.findViewById<View>(R.id.btn_dialog_share_space).performClick()
        // The dialog writes the returned code to a log file; the test polls every file in the log
        // directory for that line.
        waitUntil("QQ's answer") { java.io.File(o.LogPaths.getLogPath()).listFiles().orEmpty().any { " D -6\n" in it.readText() } }
        assertEquals(0, ShadowToast.shownToastCount())
    }

    /** Job 13: a web page's "shareUrl" message opens the web view's share panel with the page's channels; "copy
     * link" puts the link on the clipboard, WeChat and Weibo hand the page's message to their apps through their SDKs. */
    @Test
    fun webPageSharePanelCopiesTheLinkAndSendsToWeChatAndWeibo() {
        signIn(serverUser("me"))
        // Without these packages the WeChat SDK answers not installed, as the card test shows, and
        // nothing would be started.
        weChatInstalled()
        weiboInstalled()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InKeWebActivity.openLink(host, WebKitParam(H5Url.USER_INVITE.url, true))
        val web = Robolectric.buildActivity(InKeWebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The page's messages go through the object registered under localmeetJs, called here
        // directly instead of by page script.
        val bridge = shadowOf(web.findViewById<InKeWebView>(R.id.webview)).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
        val link = "http://127.0.0.1:18431/invitation/index.html#/join"
        val share = "{\"action\":\"shareUrl\",\"data\":{\"link\":\"$link\",\"title\":\"Come\",\"content\":\"Join me\",\"channel\":[\"url\",\"wechat\",\"weibo\"]}}"
        // Each call sends the shareUrl message again and waits for a shown panel with all three
        // channels; their order on the panel differs from the message's channel list.
        fun panel(): GridView {
            bridge.sendInkeNativeInfo(share)
            waitUntil("the share panel") { (ShadowDialog.getLatestDialog() as? UrlShareDialog)?.isShowing == true }
            val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.share_grid_view)
            waitUntil("the channels") { grid.childCount == 3 }
            return grid
        }

        var grid = panel()
        assertEquals(listOf("微信", "微博", "复制链接"), (0 until 3).map { (grid.getChildAt(it) as TextView).text.toString() })
        grid.getChildAt(2).performClick()
        val clipboard = web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(web.getString(R.string.share_copy_link_success), ShadowToast.getTextOfLatestToast())

        // Resetting the dialog tracking makes the next panel() see the newly shown dialog, not the
        // earlier one.
        ShadowDialog.reset()
        grid = panel()
        grid.getChildAt(0).performClick()
        val app = RuntimeEnvironment.getApplication()
        waitUntil("WeChat") { shadowOf(app).peekNextStartedActivity() != null }
        val toWeChat = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", toWeChat.component!!.packageName)
        // The request is rebuilt from the started intent's extras with the SDK's own class, so the
        // checks read exactly what was handed over.
        val sent = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req(toWeChat.extras)
        assertEquals(link, (sent.message.mediaObject as com.tencent.mm.opensdk.modelmsg.WXWebpageObject).webpageUrl)
        assertEquals("Come", sent.message.title)

        ShadowDialog.reset()
        panel().getChildAt(1).performClick()
        // The Weibo SDK starts its transfer activity for a result from the web activity, so the
        // intent is read from the web activity's shadow, not the application's.
        val toWeibo = shadowOf(web).nextStartedActivityForResult
        assertEquals(com.sina.weibo.sdk.share.ShareTransActivity::class.java.name, toWeibo.intent.component!!.className)
        val weiboMessage = com.sina.weibo.sdk.api.WeiboMultiMessage().apply { readFromBundle(toWeibo.intent.extras) }
        // The expected text is the title, the content and the link joined by spaces.
        assertEquals("Come Join me $link", weiboMessage.textObject.text)
    }

    /** The Weibo app on the test device: the service the Weibo SDK looks for. */
    private fun weiboInstalled() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val service = android.content.ComponentName("com.sina.weibo", "com.sina.weibo.SdkIdentityService")
        // The service plus a filter for the identity action with the default category make it
        // resolvable to the SDK's lookup.
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, android.content.IntentFilter("com.sina.weibo.action.sdkidentity").apply {
            addCategory(android.content.Intent.CATEGORY_DEFAULT)
        })
    }

    /** WeChat on the test device: its package with WeChat's own signing certificate (the SDK's check) and SDK level. */
    private fun weChatInstalled() {
        // The certificate is read by reflection from the SDK's private field, so the added package
        // matches the signature the SDK compares against.
        val certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        val weChat = PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(certificate))
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000) }
            }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(weChat)
    }
}
