package com.galleza.lovemoons

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.VoiceCardBean
import com.galleza.lovemoons.dialog.CommonShareDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        ApiServer.store.cards[8] = ApiStore.Card(8, author.id, "", "my card", ApiServer.store.now())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CardActivity.Launcher(host, 1, VoiceCardBean(id = 8, uid = author.id, captionText = "my card"), editable = false).start()
        val page = Robolectric.buildActivity(CardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val item = { page.findViewById<RecyclerView>(R.id.cardList).getChildAt(0) }
        waitUntil("the card") { item() != null }

        item().findViewById<View>(R.id.cardShare).performClick()
        val dialog = { (page as FragmentActivity).supportFragmentManager.findFragmentByTag(CommonShareDialog::class.java.name) as CommonShareDialog? }
        waitUntil("the share dialog") { dialog()?.isShowing == true }
        dialog()!!.contentView.findViewById<View>(R.id.btn_dialog_share_wechat).performClick()
        waitUntil("WeChat's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(page.getString(R.string.share_not_install_tip), ShadowToast.getTextOfLatestToast())
    }
}
