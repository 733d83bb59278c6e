/*
 * Drives the app's account, settings, report, chat-tip, shake and platform-entry screens under
 * Robolectric, one user path per test, against the server that the `ApiServerRule` field provides.
 * Private helpers (`loginScreen`, `userPage`, `reportPage`, `fromMinePage`, `tapThePeersTip`)
 * rebuild each screen from the intent the previous screen started, so every test moves through the
 * same taps a user makes. Tests then check the result in three places: what the server recorded
 * (read through `stored`), the toasts shown, and the activities started. Asynchronous steps are
 * awaited with `waitUntil` on a named condition, and `Looper` idling runs the pending main-thread
 * work.
 */
package com.galleza.lovemoons

import android.content.DialogInterface
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.LoginManager
import com.galleza.lovemoons.riskcontrol.RiskControlActivity
import com.galleza.lovemoons.search.SearchUserDialog
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import com.galleza.lovemoons.wxapi.WXEntryActivity
import com.quavatro.ingkee.base.share.core.thirdpartyentryui.QQAssistAdapterActivity
import com.quavatro.ingkee.mechanism.thirdpart.sinaweibo.SinaWeiboShareActivity
import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount
import com.quavatro.tenon.login.ui.PhoneLoginActivity
import com.quavatro.tenon.login.ui.dialog.LoginDialogActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import common.RiskControlUriHandler
import o.PermissionUtils
import o.ResultLiveData
import o.SchemeChecks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensorManager
import org.robolectric.shadows.ShadowToast
import stubs.AccountRoutes
import stubs.ApiStore

/**
 * Account, settings and platform jobs, each run as a user reaches it: from the launcher or the home screen by taps,
 * or from the entry another app uses (WeChat's and Weibo's answers).
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * JUnit applies this rule around every test method, so each test starts with its own server
     * state.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The launcher with the start permissions given; nobody signed in, it leads to the login screen. */
    private fun loginScreen(): LoginDialogActivity {
        // The permissions are granted before the launcher is built, so the launcher can go on
        // without asking for them.
        shadowOf(app).grantPermissions(*PermissionUtils.STORAGE_AND_PHONE)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // `nextStartedActivity` takes the launcher's recorded intent off the queue. Building the
        // login screen from that intent keeps the extras the launcher put in it.
        return Robolectric.buildActivity(LoginDialogActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /** [user]'s page, as a user reaches it: the hall's search by id, then the user found. */
    private fun userPage(user: ApiStore.User): UserInfoActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallSearch).performClick()
        // The cast throws if the hall's search tap opened any other dialog, which fails the test
        // early.
        val dialog = ShadowDialog.getLatestDialog() as SearchUserDialog
        // Runs the main looper's pending tasks so the dialog's views are in place before text is
        // typed.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<EditText>(R.id.search_user_input).setText(user.id.toString())
        dialog.findViewById<View>(R.id.search_user_button).performClick()
        val list = dialog.findViewById<RecyclerView>(R.id.search_user_list)
        // Searching by id is expected to give exactly one row. Zero rows or several rows keep this
        // waiting until it times out.
        waitUntil("the user found") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // `peek` leaves the intent in the queue, so the next line can still take it with
        // `nextStartedActivity`.
        waitUntil("the user's page") { shadowOf(home).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The report page that [page]'s report action opens, once it lists the server's reasons. */
    private fun reportPage(page: UserInfoActivity): ReportActivity {
        page.findViewById<View>(R.id.userInfoAction).performClick()
        val report = Robolectric.buildActivity(ReportActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // The reason rows arrive from the server after the page is set up. Waiting for at least
        // one row keeps later taps on `getChildAt` from hitting an empty list.
        waitUntil("the reasons") { report.findViewById<LinearLayout>(R.id.reportReasonList).childCount > 0 }
        return report
    }

    /** The mine page's [entry] row tapped: the screen it opens. */
    private inline fun <reified T : android.app.Activity> fromMinePage(entry: Int): T {
        val home = minePage()
        home.findViewById<View>(entry).performClick()
        // Builds the screen from the intent the mine page started for the tapped row.
        return Robolectric.buildActivity(T::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** WeChat's answer to the app's sign-in request, as WeChat starts the app's answer screen with it. */
    private fun weChatAnswer(answer: SendAuth.Resp): Intent {
        val content = "weixin://sendresp?appid=" + WXAccount.getAppId()
        val version = 0x28000000
        // Addressed straight to `WXEntryActivity`. The `SendAuth.Resp` fields go into the extras
        // through `toBundle`, next to the message extras below.
        return Intent(app, WXEntryActivity::class.java)
            .putExtras(Bundle().also { answer.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", version)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"))
    }

    @Test
    fun weChatAnswerSignsTheUserIn() {
        // Called before the login screen is built, so the WeChat button's tap finds WeChat set up.
        installWeChat()
        val login = loginScreen()
        login.findViewById<View>(R.id.btn_login_wechat).performClick()
        val request = shadowOf(app).nextStartedActivity
        // The tap must start an activity in WeChat's package. `request` is kept so its state extra
        // can be echoed back in the answer.
        assertEquals("com.tencent.mm", request.component?.packageName)

        val code = AccountRoutes.wechatCode("wx-account-1")
        // `errCode` 0 with the server-issued code is the success case. `state` copies the
        // request's `_wxapi_sendauth_req_state` extra, so the answer carries the same state the
        // app sent.
        Robolectric.buildActivity(WXEntryActivity::class.java, weChatAnswer(SendAuth.Resp().apply {
            errCode = 0
            this.code = code
            state = request.getStringExtra("_wxapi_sendauth_req_state")
        })).setup()
        waitUntil("the sign-in") { LoginManager.getInstance().isLogin }
        // The signed-in uid must be the user that the server's store maps to the account name
        // given to `wechatCode`.
        assertEquals(stored { wechatUsers["wx-account-1"] }, LoginManager.getInstance().uid)
        waitUntil("the login screen to close") { login.isFinishing }
    }

    /** Risk control's phone re-verification ("sms"): its name is a hidden string, so verify leads nowhere, and stops nothing. */
    @Test
    fun riskControlVerifyTapKeepsTheScreen() {
        signIn(serverUser())
        // A bare `FragmentActivity` is enough as the host the handler is given.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val link = Uri.Builder().scheme(SchemeChecks.localMeetScheme).authority("risk").appendQueryParameter("", "sms").build()
        // A fresh `ResultLiveData` is passed and the fourth argument is null. The handler's
        // outcome is checked only through the started activity.
        RiskControlUriHandler().handle(host, link, null, ResultLiveData())
        shadowOf(Looper.getMainLooper()).idle()
        // The start is read from the application's shadow, which records starts made through the
        // application.
        val screen = Robolectric.buildActivity(RiskControlActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
        // After the verify tap, neither the screen closing nor any new start may happen.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun systemNotificationRowOpensTheSettingsForTheApp() {
        signIn(serverUser())
        val settings = fromMinePage<NotifySettingActivity>(R.id.mineSettings)
        settings.findViewById<View>(R.id.setting_notify_system).performClick()
        waitUntil("the system settings") { shadowOf(settings).peekNextStartedActivity() != null }
        // The test does not rely on a key name: it passes if any extra's value is the app's
        // package name.
        val extras = shadowOf(settings).nextStartedActivity.extras!!
        assertTrue(extras.keySet().any { extras.get(it) == app.packageName })
    }

    @Test
    fun reportWithoutAReasonIsRefusedWithAToast() {
        signIn(serverUser())
        val report = reportPage(userPage(serverUser("Mira")))
        // The toast count before the tap is kept, so toasts shown earlier in the test do not
        // count.
        val toasts = ShadowToast.shownToastCount()
        report.findViewById<View>(R.id.reportSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        // A refused report must not reach the server.
        assertTrue(stored { reports.isEmpty() })
    }

    @Test
    fun reportingTheSameUserTwiceShowsTheServersRefusal() {
        signIn(serverUser())
        val page = userPage(serverUser("Mira"))
        // Both rounds use the same user page, so the second report targets the same user.
        repeat(2) {
            val report = reportPage(page)
            // Index 1 picks the second reason row the server listed.
            report.findViewById<LinearLayout>(R.id.reportReasonList).getChildAt(1).performClick()
            report.findViewById<EditText>(R.id.etReport).setText("insults in every message")
            report.findViewById<View>(R.id.reportSubmit).performClick()
            // The first round expects the app's own success string. The second round expects the
            // server's refusal text, shown as a toast.
            val expected = if (it == 0) report.getString(R.string.report_success_tip) else "already reported"
            waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == expected }
        }
        // Only the first report is stored, even though the submit was tapped twice.
        assertEquals(1, stored { reports.size })
    }

    @Test
    fun boundPhoneShowsWhenTheAccountPageIsOpenedAgain() {
        val me = signIn(serverUser())
        val safety = fromMinePage<UserAccountSafeActivity>(R.id.mineAccountSafe)
        safety.findViewById<View>(R.id.setting_mobile_bind).performClick()
        waitUntil("the bind page") { shadowOf(safety).peekNextStartedActivity() != null }
        val bind = Robolectric.buildActivity(PhoneLoginActivity::class.java, shadowOf(safety).nextStartedActivity).setup().get()
        val phone = "13900005678"
        bind.findViewById<EditText>(R.id.et_phone).setText(phone)
        bind.findViewById<View>(R.id.tv_get_code).performClick()
        // The code is available only once the server has issued it for this phone number. Reading
        // it earlier would give null.
        waitUntil("the code") { AccountRoutes.issuedCode(phone) != null }
        bind.findViewById<EditText>(R.id.et_code).setText(AccountRoutes.issuedCode(phone))
        bind.findViewById<View>(R.id.btn_login).performClick()
        // Waits for two things: the bind page closing and the server's copy of `me` holding the
        // new phone. The reopened page below then reads the stored number.
        waitUntil("the bind page to close") { bind.isFinishing && stored { me.phone == phone } }

        // A new account page built through the mine page, not the one used for binding.
        val again = fromMinePage<UserAccountSafeActivity>(R.id.mineAccountSafe)
        assertEquals(phone, again.findViewById<TextView>(R.id.setting_mobile_num).text.toString())
        // Once a phone is bound, its row shows the number with the arrow hidden.
        assertEquals(View.GONE, again.findViewById<View>(R.id.setting_mobile_num_arrow).visibility)
    }

    @Test
    fun userPageBlocksTheUser() {
        val me = signIn(serverUser())
        val other = serverUser("Mira")
        val page = userPage(other)
        page.findViewById<View>(R.id.userInfoBlock).performClick()
        waitUntil("the block") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.block_success) }
        // The block must be recorded on the server for this pair of users, in this order.
        assertTrue(stored { isBlocked(me.id, other.id) })
    }

    /** The peer's tip in the chat, tapped: the peer is invited to verify, or, when I have not verified, I am asked to first. */
    private fun tapThePeersTip(me: ApiStore.User, peer: ApiStore.User): IMMessageListActivity {
        // The tip is put into the store as a message from `peer` to `me` before the chat opens, so
        // the chat loads it as its only row.
        stored {
            messages.add(ApiStore.Message(newId(), peer.id, me.id, 8,
                com.google.gson.JsonParser.parseString("""{"tips_content":{"content":"Mira has not verified her profile"}}"""), 0, now()))
        }
        val page = userPage(peer)
        click(page.findViewById(R.id.userInfoChat))
        waitUntil("the chat") { shadowOf(page).peekNextStartedActivity() != null }
        val chat = Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        // Exactly one laid-out row is expected: the stored tip.
        waitUntil("the tip") { list.laidOut().childCount == 1 }
        // The tap goes to the tip row's `message_item_error` view, not to the row itself.
        list.getChildAt(0).findViewById<View>(R.id.message_item_error).performClick()
        return chat
    }

    @Test
    fun peersTipInvitesThemToVerify() {
        // `authentication` is set to 1 on `me` here, and this path leads to the invitation. The
        // next test leaves it unset and gets the verify-first prompt.
        val me = signIn(serverUser().apply { authentication = 1 })
        val peer = serverUser("Mira")
        tapThePeersTip(me, peer)
        waitUntil("the invitation") { ShadowToast.getTextOfLatestToast() == "invited Mira to verify" }
        // The invite is stored as the pair (inviter, invitee).
        assertTrue(stored { (me.id to peer.id) in realAuthInvites })
    }

    @Test
    fun inviterWhoHasNotVerifiedIsAskedToVerifyFirst() {
        val me = signIn(serverUser())
        val chat = tapThePeersTip(me, serverUser("Mira"))
        // A lambda, so the fragment list is read again on each call. `singleOrNull` gives null
        // while there is no such dialog, or more than one.
        val prompt = { chat.supportFragmentManager.fragments.filterIsInstance<unnamed.NewAuthenticationDialog>().singleOrNull()?.view }
        waitUntil("the verify-first prompt") { prompt() != null }
        prompt()!!.findViewById<View>(R.id.txtAction).performClick()
        waitUntil("the verification screen") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(UserVerifyActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Taking the prompt's action opens verification and sends no invite.
        assertTrue(stored { realAuthInvites.isEmpty() })
    }

    /** Home is one of the app's screens: shaking it reports the log, and the app's exit (message 3023) closes it. */
    @Test
    fun shakingHomeUploadsAndReportsTheLogAndTheAppExitClosesIt() {
        val me = signIn(serverUser())
        val sensors = app.getSystemService(SensorManager::class.java)
        val accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The accelerometer is added to the shadow sensor manager so the screen has a sensor to
        // listen to.
        shadowOf(sensors).addSensor(accelerometer)
        val home = minePage()
        // a strong shake: half a second of hard acceleration
        for (i in 0..10) {
            // Eleven events with i from 0 to 10, each reading 30 on all three axes. Timestamps are
            // in nanoseconds, 50 ms apart, so the last one is at 10 × 50,000,000 = 500,000,000 ns.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(30f, 30f, 30f)).setTimestamp(i * 50_000_000L).build())
        }
        // Passes once any stored log report has this user's id as its first element.
        waitUntil("the log report") { stored { logReports.any { it.first == me.id } } }
        o.MessageDispatcher.getInstance().post(3023, 0, 0, null)
        waitUntil("home to close") { home.isFinishing }
    }

    /** Weibo's share answer opens the app's Weibo share screen by the action Weibo sends, which toasts it once; the other SDKs find theirs. */
    @Test
    fun sdkAnswersReachTheAppsComponents() {
        val pm = app.packageManager
        // The action alone chooses the screen, limited by `setPackage` to the app's own
        // components. `errcode` 0 is the success answer.
        val weibo = Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(app.packageName).putExtra("_weibo_resp_errcode", 0)
        // Resolving through the package manager checks that the manifest maps Weibo's action to an
        // activity. The throwing `!!` fails the test if nothing matches.
        val target = pm.resolveActivity(weibo, 0)!!.activityInfo
        val share = Robolectric.buildActivity(SinaWeiboShareActivity::class.java, Intent(weibo).setClassName(app, target.name)).setup().get()
        assertEquals(share.getString(R.string.share_send_weibo_success), ShadowToast.getTextOfLatestToast())
        // Exactly one toast in the whole test, so the share screen must not toast twice.
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(share.isFinishing)

        // Lists the names of the app's receivers for an action, in the order the package manager
        // returns them.
        fun receivers(action: String) = pm.queryBroadcastReceivers(Intent(action).setPackage(app.packageName), 0).map { it.activityInfo.name }
        // The list must hold exactly this one receiver.
        assertEquals(listOf(com.galleza.lovemoons.wxapi.AppRegistry::class.java.name), receivers(ConstantsAPI.ACTION_REFRESH_WXAPP))
        assertEquals(listOf(com.galleza.lovemoons.business.push.hpush.HMSPushEvent::class.java.name), receivers("com.huawei.intent.action.PUSH_STATE"))
        assertEquals(com.galleza.lovemoons.business.push.jpush.JPushCoreService::class.java.name,
            pm.resolveService(Intent("cn.jiguang.user.service.action").setPackage(app.packageName), 0)!!.serviceInfo.name)
        for (screen in listOf(QQAssistAdapterActivity::class.java, com.galleza.lovemoons.lab.LabActivity::class.java)) {
            // Only resolvability is checked for these screens; none of them is started.
            assertNotNull(pm.resolveActivity(Intent(app, screen), 0))
        }
    }

    /** The lab screen's button opens the animated picture player. */
    @Test
    fun labButtonOpensThePicturePlayer() {
        val lab = Robolectric.buildActivity(com.galleza.lovemoons.lab.LabActivity::class.java).setup().get()
        lab.findViewById<View>(R.id.goto_webp_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up by a tag equal to its class name.
        val player = lab.supportFragmentManager.findFragmentByTag(com.galleza.lovemoons.lab.WebpPlayerDialog::class.java.name)
        // The cast and the `!!` throw if the fragment is missing or has no dialog yet, which fails
        // the test.
        assertTrue((player as androidx.fragment.app.DialogFragment).dialog!!.isShowing)
    }

    /** With the app's service settings, auto-tracking runs from the start: the home screen's show is sent with the app's version. */
    @Test
    fun homeScreenShowIsTrackedWithTheAppsVersion() {
        signIn(serverUser())
        // the app's start readies its tracking module, as ModuleManager.init readies each module (once a run)
        common.AutoTrackComponent().onAppReady(app)
        // As in `loginScreen`: the permissions come first, and the home screen is built from the
        // intent the launcher started.
        shadowOf(app).grantPermissions(*PermissionUtils.STORAGE_AND_PHONE)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        // A non-empty version keeps the match below from passing on a missing `cv` value.
        assertTrue(!version.isNullOrEmpty())
        waitUntil("the home screen's show") {
            // Each stored event is read by its `page` and `cv` fields. One event must name the
            // home screen's class and carry the app's version.
            stored { trackEvents.any { it["page"]?.asString == HomeActivity::class.java.name && it["cv"]?.asString == version } }
        }
    }
}
