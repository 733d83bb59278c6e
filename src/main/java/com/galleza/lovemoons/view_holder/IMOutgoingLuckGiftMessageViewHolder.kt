/*
 * Binds an outgoing chat message that records a sent gift, filling the gift icon, the receiver's
 * avatar and nickname, and a text line that joins the gift's gold value, name and count.
 * bindMessage runs the base binding first, then reads the gift fields and the receiver's cached
 * profile. buildContent inflates the gift layout into a content frame with no padding. Each view
 * property looks its view up by id on every access instead of caching it. The two companion
 * helpers build the separator text placed between the gift fields from character tables held in
 * the companion.
 */
package com.galleza.lovemoons.view_holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.TextView

import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import o.AppDataProvider
import util.ClickGuard
import common.GiftResourceManager
import util.UiUtils
import util.JobBinder as ViewJobTracker

class IMOutgoingLuckGiftMessageViewHolder(itemView: View) : IMOutgoingMessageViewHolder(itemView) {

    @SuppressLint("")
    override fun bindMessage(
        message: MessageBean,
        actions: SparseArray<(MessageBean) -> Unit>
    ): IMMessageViewHolder {
        // The base binding runs first, so the gift fields and the transparent background set below
        // are applied after it.
        super.bindMessage(message, actions)
        message.content_2.giftContent.let { gift ->

            val giftIconUrl = GiftResourceManager.instance.getPic(gift.resId)
            
            // The profile is read from the cache only; when it is absent, receiverUser is null and
            // the avatar URI and nickname both receive null through the safe calls.
            val receiverUser = AppDataProvider.forUser(message.receiverUserId).cachedUserEntity()
            svGiftIcon.setImageURI(giftIconUrl)
            svReceiver.setImageURI(receiverUser?.portrait)
            // Tapping the avatar runs the action stored under key 1024 in actions, and ClickGuard
            // drops rapid repeat taps before any job starts.
            svReceiver.setOnClickListener {
                if (ClickGuard.isFastClick(it)) {
                    return@setOnClickListener
                }
                // The action runs on the main dispatcher in a global-scope job, and
                // ViewJobTracker.bind ties that job to the tapped view.
                val job = GlobalScope.launch(Dispatchers.Main) {
                    actions.get(1024).invoke(message)
                }
                ViewJobTracker.bind(job, it)
            }
            // The nickname is passed through UiUtils.formatContent with the argument 6 before
            // display.
            tvReceiverName.text = receiverUser?.nick?.let { UiUtils.formatContent(it, 6) }

            // The text reads gold, separator, gift name, separator, count, and both separators are
            // interned.
            tvGiftContent.text = gift.gold.toString() + decodeString(
                95 - KeyEvent.getDeadChar(0, 0),
                2 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                (View.combineMeasuredStates(0, 0) + 6293).toChar()
            ).intern() + gift.giftName + decodeBytes(
                intArrayOf(),
                URLUtil.isDataUrl("data:"),
                byteArrayOf()
            ).intern() + gift.giftNum

        }
        // This is set after the base binding, so no background shows behind the gift layout.
        content.setBackgroundColor(Color.TRANSPARENT)
        return this
    }

    private val svGiftIcon: SafetySimpleDraweeView
        get() {
            return itemView.findViewById(R.id.svGiftIcon)
        }

    private val svReceiver: SafetySimpleDraweeView
        get() {
            return itemView.findViewById(R.id.svReceiver)
        }

    private val tvReceiverName: TextView
        get() {
            return itemView.findViewById(R.id.tvReceiverName)
        }

    private val tvGiftContent: TextView
        get() = itemView.findViewById(R.id.tvGiftContent)

    override fun buildContent(content: FrameLayout) {
        // The padding is zeroed so the inflated gift layout fills the frame edge to edge.
        content.setPadding(0, 0, 0, 0)
        View.inflate(itemView.context, R.layout.message_list_outgoing_luck_gift, content)
    }

    companion object {

        private val encodedChars: CharArray = charArrayOf()

        private val keyChars: CharArray = charArrayOf()

        /**
         * decodeString multiplies this by the character position to form its XOR key; no shown
         * code writes to it.
         */
        private var decodeKey: Long = 6896986650384263773L

        // Rebuilds an encoded string from a slice of encodedChars: optional delta pass, rotation, reversal and shift.
        @JvmStatic
        private fun decodeBytes(params: IntArray, reverse: Boolean, deltas: ByteArray?): String {
            if (params.isEmpty()) return String(encodedChars) // the table is empty in this tree: a string made from it
            // A non-empty params must hold at least four entries: offset, length, segments and
            // rotate.
            val offset = params[0]
            val length = params[1]
            val segments = params[2]
            val rotate = params[3]
            val encoded = CharArray(length)
            System.arraycopy(encodedChars, offset, encoded, 0, length)
            var working = encoded
            // Each output code is twice the input code minus the previous output, plus 1 where the
            // delta byte is 1. For example, inputs 50 and 60 with deltas 0 and 1 give 100, then
            // 120+1-100=21.
            deltas?.let { diffs ->
                var acc = 0.toChar()
                val decoded = CharArray(length)
                for (idx in 0 until length) {
                    decoded[idx] = if (diffs[idx].toInt() != 1) {
                        ((working[idx].code shl 1) - acc.code).toChar()
                    } else {
                        ((working[idx].code shl 1) + 1 - acc.code).toChar()
                    }
                    acc = decoded[idx]
                }
                working = decoded
            }
            // This moves the first rotate characters to the end, so "abcde" with rotate 2 becomes
            // "cdeab".
            if (rotate > 0) {
                val source = working.copyOf(length)
                System.arraycopy(source, 0, working, length - rotate, rotate)
                System.arraycopy(source, rotate, working, 0, length - rotate)
            }
            if (reverse) {
                working = CharArray(length).apply {
                    for (idx in indices) {
                        set(idx, working[length - idx - 1])
                    }
                }
            }
            // This subtracts the segments value from every character code.
            if (segments > 0) {
                for (idx in 0 until length) {
                    working[idx] = (working[idx].code - params[2]).toChar()
                }
            }
            return String(working)
        }

        // XORs a slice of keyChars with a position-dependent key and the given mask.
        @JvmStatic
        private fun decodeString(key: Int, length: Int, mask: Char): String {
            if (keyChars.isEmpty()) return String(keyChars) // the table is empty in this tree: a string made from it
            val chars = CharArray(length)
            for (i in 0 until length) {
                // For i=0 the position key is 0, so the first character is the table code XOR mask
                // alone; the loop reads keyChars from index key through key+length-1.
                chars[i] = ((keyChars[key + i].code xor (i * decodeKey).toInt()) xor mask.code).toChar()
            }
            return String(chars)
        }
    }
}
