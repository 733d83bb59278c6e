/*
 * Renders an outgoing lucky-gift message in a group chat. bindContent inflates the gift layout
 * into the supplied frame and keeps it in contentView, so it must run before bind, which sets a
 * click listener on that view. bind then fills the gift icon, the receiver's avatar and name, and
 * a text line built from the gift's gold, name and count. Taps are forwarded to callbacks looked
 * up by integer key in the actions array.
 */
package com.galleza.lovemoons.view_holder

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.CharCipher as CharKeyUtil
import util.ClickGuard
import common.GiftResourceManager
import util.JobBinder
import util.dp
import util.UiUtils

class GroupChatLuckGiftOutVH(itemView: View): GroupChatOutGoingViewHolder(itemView) {

    private lateinit var contentView: View

    @SuppressLint("")
    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        // The parent's outgoing-message binding runs first, and the gift fields are filled
        // afterwards.
        super.bind(message, actions)
        message.content_2.giftContent.run {
            // 礼物图标
            svGiftIcon.setImageURI(GiftResourceManager.instance.getPic(resId))
            // 礼物接受者头像
            svReceiver.setImageURI(message.receiverUser.portrait)
            contentView.setOnClickListener { v ->
                if(ClickGuard.isFastClick(v)) return@setOnClickListener
                // A tap on the gift body calls the callback stored under key 4 on the main
                // dispatcher. If no callback is registered, the lookup yields null and nothing
                // happens. JobBinder ties the launched job to the clicked view.
                val job = GlobalScope.launch(Dispatchers.Main) {
                    actions[4]?.invoke(message)
                }
                JobBinder.bindToView(job, v)
            }
            svReceiver.setOnClickListener { v ->
                if(ClickGuard.isFastClick(v)) return@setOnClickListener
                // Avatar taps follow the same path but use the callback stored under key 32.
                val job = GlobalScope.launch(Dispatchers.Main) {
                    actions[32]?.invoke(message)
                }
                JobBinder.bindToView(job, v)
            }
            // 礼物接受者名称
            tvReceiverName.text = message.receiverUser.nick?.let { UiUtils.formatContent(it, 6) }
            // The pieces are appended in a fixed order: gold, a decoded string, giftName, another
            // decoded string, then giftNum.
            val content = StringBuilder().apply {
                append(gold)
                append(decodeBytes(*byteArrayOf()))
                append(giftName)
                append(decodeChars(*charArrayOf()))
                append(giftNum)
            }
            // 礼物内容
            tvGiftContent.text = content.toString()
        }
    }

    /**
     * Each of these view properties calls findViewById on every access, because nothing is cached.
     */
    private val svGiftIcon: SafetySimpleDraweeView
        get() = itemView.findViewById<SafetySimpleDraweeView>(R.id.svGiftIcon)

    private val svReceiver: SafetySimpleDraweeView
        get() = itemView.findViewById<SafetySimpleDraweeView>(R.id.svReceiver)

    private val tvReceiverName: TextView
        get() = itemView.findViewById<TextView>(R.id.tvReceiverName)


    private val tvGiftContent: TextView
        get() = itemView.findViewById<TextView>(R.id.tvGiftContent)

    companion object {
        private var seed: Long = -7396946584843019340L
        private val table: CharArray = charArrayOf()
        private val keyShift = 70

        // Table decoder: reads the bytes in reverse and shifts each looked-up char
        private fun decodeBytes(vararg byteList: Byte): String = String(CharArray(byteList.size) { index ->
            table[byteList[byteList.size - 1 - index] + 127] - keyShift
        })

        // XOR decoder over the seeded buffer; the first four chars act as the key and are skipped
        private fun decodeChars(vararg chars: Char): String {
            val decoded = CharKeyUtil.decode(seed, chars)
            for (index in 4..decoded.lastIndex) {
                // Each char from index 4 onward is XORed with a key char chosen by index % 4 and
                // with (index - 4) * seed. For example, index 5 uses decoded[1] and 1 * seed. The
                // result is then narrowed back to a Char.
                decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong() xor ((index - 4) * seed)).toInt().toChar()
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }

    override fun bindContent(content: FrameLayout) {
        contentView = View.inflate(itemView.context, R.layout.message_list_outgoing_luck_gift, content)
        (content.layoutParams as ViewGroup.MarginLayoutParams).run {
            // Only the top margin changes, to 20dp. The cast requires the frame's layout params to
            // be MarginLayoutParams.
            setMargins(marginStart, 20.dp, marginEnd, bottomMargin)
        }
    }
}
