/*
 * Renders an incoming luck-gift chat row. `buildContent` inflates the gift layout into the content
 * frame, and `bindMessage` then fills it. It shows the gift icon, the receiver's cached portrait
 * and nickname, and a text built from the gift's gold, name and count. Tapping the portrait runs
 * action 2048 on the main thread. The view getters call `findViewById` on every access, so they
 * only resolve after `buildContent` has inflated the layout.
 */
package com.galleza.lovemoons.view_holder

import android.content.ClipDescription
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard
import common.GiftResourceManager
import o.AppDataProvider
import util.JobBinder as ViewJobBinder
import util.UiUtils

class IMIncomingLuckGiftMessageViewHolder(itemView: View) : IMIncomingMessageViewHolder(itemView) {

    private val svGiftIcon: SafetySimpleDraweeView
        get() = itemView.findViewById(R.id.svGiftIcon)
    private val svReceiver: SafetySimpleDraweeView
        get() = itemView.findViewById(R.id.svReceiver)
    private val tvReceiverName: TextView
        get() = itemView.findViewById(R.id.tvReceiverName)
    private val tvGiftContent: TextView
        get() = itemView.findViewById(R.id.tvGiftContent)

    /**
     * The base binding runs first, then these views are filled. The method returns this for
     * chaining.
     */
    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        message.content_2.giftContent.let {
            svGiftIcon.setImageURI(GiftResourceManager.instance.getPic(it.resId))
            // The entity is null when the receiver is not cached. In that case the portrait is
            // left unset and the name text becomes null.
            val entity: UserModelEntity? = AppDataProvider.forUser(message.receiverUserId).cachedUserEntity()
            if (entity != null) {
                svReceiver.setImageURI(entity.portrait)
            }
            // The listener captures this message and these actions, so each rebind replaces it
            // with one for the new message.
            svReceiver.setOnClickListener { view ->
                // Ignore repeated taps
                if (ClickGuard.isFastClick(view)) {
                    return@setOnClickListener
                }
                // The action runs in a coroutine on the main dispatcher. The resulting job is
                // handed to `ViewJobBinder` together with the tapped view.
                val job = GlobalScope.launch(Dispatchers.Main) {
                    actions.get(2048)?.invoke(message) // the receiver's page (keyed 2048 as the outgoing row's 1024; a view id keys no action)
                }
                ViewJobBinder.attachJob(job, view)
            }
            // A missing entity or nick sets null text, which the `TextView` shows as empty.
            tvReceiverName.text = entity?.nick?.let { nick -> UiUtils.formatContent(nick, 6) }
            // The text is built in this order: gold, first separator, gift name, second separator,
            // gift count.
            tvGiftContent.text = it.gold.toString() +
                    decodeShuffled(intArrayOf(), ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern() +
                    it.giftName + decodeXor(charArrayOf()).intern() +
                    it.giftNum
        }
        // The content frame is set transparent on every bind.
        content.setBackgroundColor(Color.TRANSPARENT)
        return this
    }

    override fun buildContent(content: FrameLayout) {
        // Zero padding lets the inflated layout fill the frame. Inflating with `content` as root
        // attaches it directly.
        content.setPadding(0, 0, 0, 0)
        View.inflate(itemView.context, R.layout.message_list_incoming_luck_gift, content)
    }

    companion object {
        /**
         * `decodeXor` narrows its result with `toInt().toChar()`, so only the low 16 bits of this
         * key affect the output.
         */
        private const val XOR_KEY = -5131556577887685610L
        private val CHAR_TABLE = charArrayOf()

        // Rebuilds a string from a slice of the character table: optional bit unpacking, rotation, reversal and shift.
        private fun decodeShuffled(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // A non-empty `params` needs at least four entries, and start plus length must fit in
            // `CHAR_TABLE`, or `arraycopy` throws. The steps run in order: unpack, rotate,
            // reverse, shift.
            if (params.isEmpty()) return String(CHAR_TABLE) // the table is empty in this tree: a string made from it
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(CHAR_TABLE, start, chars, 0, length)
            if (bits != null) {
                val unpacked = CharArray(length)
                var previous = 0
                for (index in 0 until length) {
                    if (bits[index].toInt() == 1) {
                        // For example, with code 5, previous 3 and bit 1, the result is 10 + 1 − 3
                        // = 8, which becomes the next previous. `bits` needs at least `length`
                        // entries.
                        unpacked[index] = ((chars[index].code shl 1) + 1 - previous).toChar()
                    } else {
                        unpacked[index] = ((chars[index].code shl 1) - previous).toChar()
                    }
                    previous = unpacked[index].code
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // For example, length 5 and rotation 2 give split 3, so "abcde" becomes "cdeab".
                // The rotation must not exceed the length.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            if (shift > 0) {
                for (index in 0 until length) {
                    chars[index] = chars[index] - params[2]
                }
            }
            return String(chars)
        }

        // The first character is the per-string key; the rest is XOR-encoded with it and XOR_KEY.
        private fun decodeXor(encoded: CharArray): String {
            if (encoded.isEmpty()) return String(encoded) // the table is empty in this tree: a string made from the argument
            // Each later character is XORed with its index times the key code, then with
            // `XOR_KEY`.
            val key = encoded[0]
            val decoded = CharArray(encoded.size - 1)
            for (index in 1 until encoded.size) {
                decoded[index - 1] =
                    (encoded[index].code.toLong() xor (index * key.code).toLong() xor XOR_KEY).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
