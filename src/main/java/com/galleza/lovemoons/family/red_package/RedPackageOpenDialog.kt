/*
 * Shows a family-chat red packet and, when the user may still take a share, lets them open it
 * before showing who got what. onCreate titles the dialog with the sender's nick and greeting. It
 * then either goes straight to the detail or shows the open button. Opening sends the open request
 * and asks for the detail afterwards. showDetail fills the amount and record lines and passes the
 * latest packet state to onContent, so the caller can update its copy. Every request is keyed by
 * the same liveId and message id and runs in the activity's lifecycleScope.
 */
package com.galleza.lovemoons.family.red_package

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatRedPackContent
import o.ApiClient
import o.RedPackRequest
import o.RedPacketApi

/**
 * A red packet of the family chat: a packet the user may still take shows "open" (api/chatgroup/open_redpack);
 * then, or straight away for the sender and for a packet already taken or gone, the detail
 * (api/chatgroup/redpack_info): the coins the user got and who got what. [onContent] gets the packet's state.
 */
class RedPackageOpenDialog(
    private val activity: FragmentActivity,
    private val liveId: Int,
    private val message: GroupChatBean,
    private val onContent: (GroupChatRedPackContent) -> Unit
) : Dialog(activity) {

    /**
     * Built anew on each read from liveId and the message id, so the open request and the detail
     * request name the same packet.
     */
    private val request get() = RedPackRequest(liveId, message.msgId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_red_package_open)
        val content = message.content_2.redPackContent
        findViewById<TextView>(R.id.redPackageOpenTitle).text =
            context.getString(R.string.red_package_from, message.sendUser.nick, content.content)
        val open = findViewById<TextView>(R.id.redPackageOpen)
        // The detail comes at once when the user sent the packet, has already taken a share, or
        // the packet can no longer be taken; only otherwise is the open button offered.
        if (message.isSenderOne() || content.hasGet() || !content.canGet()) {
            showDetail()
        } else {
            open.visibility = View.VISIBLE
            open.setOnClickListener {
                // The button hides at once, so a second tap cannot send another open request.
                open.visibility = View.GONE
                // The detail is requested from reqBack rather than success, so it does not depend
                // on the open answer carrying data.
                ApiClient.launchRequest(RedPacketApi::class.java, { it.openRedPack(request) }, reqBack = { showDetail() },
                    coroutineScope = activity.lifecycleScope)
            }
        }
    }

    private fun showDetail() {
        // A missing data or packet leaves both lines unchanged and onContent uncalled. Otherwise
        // the amount line shows the coins earned once the user holds a share, or else the packet's
        // status text. The records list one line per taker, and a taker without a user shows an
        // empty nick.
        ApiClient.launchRequest(RedPacketApi::class.java, { it.redPackInfo(request) }, success = { response ->
            val info = response.data ?: return@launchRequest
            val packet = info.redPack ?: return@launchRequest
            findViewById<TextView>(R.id.redPackageOpenAmount).text =
                if (packet.hasGet()) context.getString(R.string.red_package_earn, packet.earnGolds) else packet.statusContent
            findViewById<TextView>(R.id.redPackageOpenRecords).text = info.records.joinToString("\n") {
                context.getString(R.string.red_package_record, it.user?.nick.orEmpty(), it.golds)
            }
            onContent(packet)
        }, coroutineScope = activity.lifecycleScope)
    }

    companion object {
        /**
         * Builds the dialog and shows it in one call.
         */
        fun open(activity: FragmentActivity, liveId: Int, message: GroupChatBean, onContent: (GroupChatRedPackContent) -> Unit) {
            RedPackageOpenDialog(activity, liveId, message, onContent).show()
        }
    }
}
