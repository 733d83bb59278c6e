/*
 * Builds a family-chat red packet from the dialog's three fields and sends it. onCreate asks for
 * the sender's balance, writes it into redPackageBalance and wires the send button. send reads the
 * fields, wraps them in a GroupChatContent and posts it; on success it hands the stored message to
 * onSent and closes. The balance TextView also shows the error text of a rejected or failed send.
 * Both requests run in the activity's lifecycleScope, so they end with the activity, not with the
 * dialog.
 */
package com.galleza.lovemoons.family.red_package

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.bean.GroupChatRedPackContent
import com.galleza.lovemoons.family.http.RedPackageSendParam
import o.ApiClient
import o.RedPacketApi

/**
 * Sends a red packet to the chat of family [liveId] (api/chatgroup/send with a red packet): the coins and the
 * number of shares as written, with a greeting; the sender's balance is shown (send_redpack_config).
 * [onSent] gets the message as the server stored it.
 */
class RedPackageCreateDialog(
    private val activity: FragmentActivity,
    private val liveId: Int,
    private val familyName: String,
    private val onSent: (GroupChatBean) -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_red_package_create)
        val balance = findViewById<TextView>(R.id.redPackageBalance)
        // If the config answer carries no data, the balance line keeps whatever text the layout
        // gave it.
        ApiClient.launchRequest(RedPacketApi::class.java, { it.redPackConfig(liveId) }, success = { response ->
            response.data?.let { balance.text = context.getString(R.string.red_package_balance, it.balance) }
        }, coroutineScope = activity.lifecycleScope)
        findViewById<TextView>(R.id.redPackageSend).setOnClickListener { send() }
    }

    private fun send() {
        // A blank or non-numeric coin or share count makes send return silently, with no request
        // sent; for example "10a" parses to null.
        val golds = findViewById<EditText>(R.id.redPackageGolds).text.toString().toIntOrNull() ?: return
        val num = findViewById<EditText>(R.id.redPackageNum).text.toString().toIntOrNull() ?: return
        // A greeting that is empty after trimming falls back to the default greeting string.
        val desc = findViewById<EditText>(R.id.redPackageDesc).text.toString().trim()
            .ifEmpty { context.getString(R.string.red_package_default_desc) }
        val content = GroupChatContent(redPackContent = GroupChatRedPackContent(titleField = familyName, contentField = desc,
            goldsField = golds, numField = num))
        ApiClient.launchRequest(RedPacketApi::class.java, { it.sendRedPack(RedPackageSendParam(liveId, content)) }, success = { response ->
            val message = response.data?.msg
            if (response.code == 0 && message != null) {
                // onSent runs before dismiss, while the dialog is still showing.
                onSent(message)
                dismiss()
            } else {
                // A non-zero code, or a zero code with no message, shows the server's message in
                // the balance line, and the dialog stays open so the user can send again.
                findViewById<TextView>(R.id.redPackageBalance).text = response.message
            }
        }, fail = { findViewById<TextView>(R.id.redPackageBalance).text = it.message }, coroutineScope = activity.lifecycleScope)
    }
}
