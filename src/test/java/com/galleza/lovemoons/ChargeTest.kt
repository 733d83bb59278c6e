package com.galleza.lovemoons

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.user.charge.UserChargeDialog
import com.galleza.lovemoons.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AccountRoutes
import stubs.ApiServer

/**
 * A coin package picked in the top-up dialog makes an order on the server and goes to WeChat Pay; the order
 * stays unpaid and the coins unchanged until billing pays it; WeChat Pay's answer then has the app report it
 * and show the new balance.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeTest {

    @get:Rule
    val server = ApiServerRule()

    /** A WeChat client on the device, as the WeChat SDK checks for it: its package, certificate and API level. */
    private fun installWeChat() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(WECHAT_CERT))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000) }
            }
        })
    }

    @Test
    fun topUpStaysUnpaidUntilPaidThenShowsNewBalance() {
        val me = signIn(serverUser().apply { gold = 20 })
        installWeChat()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = UserChargeDialog(activity, "gift").apply { showDialog() }
        val list = dialog.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val balance = list.getChildAt(0) as TextView
        waitUntil("the packages") { list.childCount > 1 && balance.text.toString() == "20" }

        (1 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "60" }.performClick()
        // the server has the order before the app has its answer (which sets the pay result listener): wait for both
        waitUntil("the order") { ApiServer.store.orders.values.any { it.uid == me.id } && WXPayEntryActivity.resultListener != null }
        val order = ApiServer.store.orders.values.first { it.uid == me.id }
        assertFalse(order.paid)
        assertEquals(20, me.gold)

        AccountRoutes.markPaid(order.id)
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
        waitUntil("the new balance") { balance.text.toString() == "80" && order.reported != null }
    }

    private companion object {
        const val WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }
}
