/*
 * Binds an outgoing group-chat red package message to its row and sends its clicks to the caller's
 * action table. bindContent inflates the package layout into the content frame and stores the
 * result in rootView. bind later uses rootView to dim the row while a status is shown, so dimming
 * only takes effect after bindContent has run. Each bind also sets the text, status line, open or
 * unopened image and a click listener for the current message.
 */
package com.galleza.lovemoons.view_holder

import android.graphics.Color
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import o.CharPairCipher
import util.ClickGuard
import util.JobBinder
import util.UiUtils

class GroupChatRedPackageOutVH(itemView: View): GroupChatOutGoingViewHolder(itemView) {

    /**
     * Set only by bindContent, so the safe calls in bind skip the alpha change while it is null.
     */
    private var rootView: View? = null

    private val content: TextView = itemView.findViewById(R.id.redPackageContent)
    private val status: TextView = itemView.findViewById(R.id.redPackageStatus)
    private val img: ImageView = itemView.findViewById(R.id.redPackageImg)

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(message, actions)
        // A new listener is set on every bind, so a recycled row always reports the message it
        // currently shows.
        itemView.setOnClickListener(RedPackageClickListener(actions, message))
        val redPackContent = message.content_2.redPackContent
        content.text = UiUtils.formatContent(redPackContent.content, 9)
        // The status shows if statusContent is non-blank or the package has been taken; for
        // example, a blank statusContent on an untaken package hides it and keeps alpha at 1.0.
        val showStatus = redPackContent.statusContent.isNotBlank() || redPackContent.hasGet()
        if (showStatus) {
            status.visibility = View.VISIBLE
            // Branches are tried in order, so an empty package wins over taken and expired; a
            // non-blank statusContent that matches none of them leaves the status visible with
            // empty text.
            status.text = when {
                redPackContent.isEmpty() -> decode(byteArrayOf(), null, null, 126 - TextUtils.lastIndexOf("", '0', 0)).intern()
                redPackContent.hasGet() -> decode(byteArrayOf(), null, null, 127 - Color.alpha(0)).intern()
                redPackContent.isPastDue() -> decodePairs(charArrayOf()).intern()
                else -> ""
            }
            // Any visible status dims the whole row to half opacity.
            rootView?.alpha = 0.5f
        } else {
            status.visibility = View.GONE
            rootView?.alpha = 1.0f
        }
        // The image depends only on hasGet, not on whether the package is empty or expired.
        val imageRes = if (redPackContent.hasGet()) R.mipmap.ic_red_package_open else R.mipmap.ic_red_package_unopen
        img.setImageResource(imageRes)
    }

    override fun bindContent(content: FrameLayout) {
        // Because a root is given, the layout is attached to content and View.inflate returns
        // content itself, so rootView is the frame.
        rootView = View.inflate(itemView.context, R.layout.include_group_chat_red_package, content)
        // The cast needs the frame's parent to supply margin layout params; only the top margin
        // changes, to 20 dp, while start, end and bottom stay as they were.
        val params = content.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            /* left = */ params.marginStart,
            /* top = */ UiUtils.dpToPx(20),
            /* right = */ params.marginEnd,
            /* bottom = */ params.bottomMargin
        )

    }

    class RedPackageClickListener(
        private val actions: SparseArray<(GroupChatBean) -> Unit>,
        private val message: GroupChatBean
    ): View.OnClickListener {

        override fun onClick(view: View) {
            if (ClickGuard.shouldIgnore(view)) return
            // The action stored under key 64 runs on the main dispatcher; if no action has that
            // key, the lookup gives null and the click does nothing.
            val job = GlobalScope.launch(Dispatchers.Main) {
                actions[64]?.invoke(message)
            }
            JobBinder.bind(job, view)
        }
    }

    companion object {
        private val charOffset = 57
        private val charTable = charArrayOf()
        private val useByteInput = true
        private val useCharInput = true
        private val firstPairKey = '\u16e9'
        private val secondPairKey = '\u182f'
        private val thirdPairKey = '\uf521'
        private val fourthPairKey = '\uebdc'

        // Maps the input, read from the end, through the char table.
        private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, base: Int): String {
            if (useByteInput) {
                val length = bytes!!.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    decoded[index] = charTable[bytes[length - 1 - index] + base] - charOffset
                }
                return String(decoded)
            }
            if (!useCharInput) {
                val length = ints!!.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    decoded[index] = charTable[ints[length - 1 - index] - base] - charOffset
                }
                return String(decoded)
            }
            val length = chars!!.size
            val decoded = CharArray(length)
            for (index in 0 until length) {
                decoded[index] = charTable[chars[length - 1 - index].code - base] - charOffset
            }
            return String(decoded)
        }

        // Transforms the input two chars at a time; the first result char holds the length.
        private fun decodePairs(chars: CharArray): String {
            val decoded = CharArray(chars.size)
            val pair = CharArray(2)
            var index = 0
            // The loop reads index + 1, so the input needs an even length.
            while (index < chars.size) {
                pair[0] = chars[index]
                pair[1] = chars[index + 1]
                CharPairCipher.transform(pair, firstPairKey, secondPairKey, thirdPairKey, fourthPairKey)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // The result leaves out decoded[0] and takes the number of chars given by its code, so
            // that number must not exceed size minus one.
            return String(decoded, 1, decoded[0].code)
        }
    }

}
