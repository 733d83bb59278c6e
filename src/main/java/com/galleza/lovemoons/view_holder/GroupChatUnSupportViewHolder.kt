/*
 * Binds a group chat message into the tips text view inherited from GroupChatTipsVH. Blank content
 * sets a fixed text from decodeText and returns; otherwise the content is wrapped in a
 * SpannableStringBuilder on a background coroutine, then applied on the main thread together with
 * LinkMovementMethod so clickable spans respond to taps. The launched job is handed to track with
 * lifeOwner. decodeText builds a string from a slice of the companion character table through a
 * per-character step, a rotation, optional reversal and a subtraction.
 */
package com.galleza.lovemoons.view_holder

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View

import com.galleza.lovemoons.bean.GroupChatBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import util.track

class GroupChatUnSupportViewHolder(itemView: View) : GroupChatTipsVH(itemView) {
    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        val textContent = message.content_2.textContent
        if (textContent.content.isBlank()) {
            tips.text =
                decodeText(intArrayOf(),
                    !KeyEvent.metaStateHasModifiers(0, 0),
                    byteArrayOf()).intern()
            return
        }
        // If building the builder takes over 300 ms, withTimeout throws and the main-thread update
        // never runs.
        GlobalScope.launch(Dispatchers.Default) {
            val ssb = withTimeout(300) {
                SpannableStringBuilder(textContent.content)
            }
            // View changes must happen on the main thread; this runs as a child of the background
            // job.
            launch(Dispatchers.Main) {
                tips.text = ssb
                tips.movementMethod = LinkMovementMethod.getInstance()
            }
        }.track(lifeOwner)
    }

    // Decodes an obfuscated string out of the shared character table.
    private fun decodeText(params: IntArray, reverse: Boolean, rand: ByteArray?): String {
        // With no params it returns before reading reverse, rand or the table, which is how bind
        // calls it.
        if (params.isEmpty()) return params.joinToString("")

        // Needs at least four params: table offset, length, subtraction amount and rotation;
        // arraycopy throws if offset plus length passes the table end.
        var c = encodedChars
        val offset = params[0]
        val length = params[1]
        val rand2 = params[2]
        val fixLoc = params[3]
        var chars = CharArray(length)
        System.arraycopy(c, offset, chars, 0, chars.size)

        if (rand != null) {
            var prev: Char = 0.toChar()
            for (i in chars.indices) {
                // Each char becomes twice itself, plus one where rand is 1, minus the previous
                // result: values 3,5 with rand 1,0 give 7 then 3.
                chars[i] = if (rand[i].toInt() == 1) {
                    ((chars[i].toInt() shl 1) + 1 - prev.toInt()).toChar()
                } else {
                    ((chars[i].toInt() shl 1) - prev.toInt()).toChar()
                }
                prev = chars[i]
            }
        }

        // Rotates left by fixLoc: "ABCDE" with fixLoc 2 gives k 3 and "CDEAB".
        if (fixLoc > 0) {
            val c0 = CharArray(chars.size)
            System.arraycopy(chars, 0, c0, 0, c0.size)
            val k = chars.size - fixLoc
            System.arraycopy(c0, 0, chars, k, fixLoc)
            System.arraycopy(c0, fixLoc, chars, 0, k)
        }

        if (reverse) {
            val c0 = CharArray(chars.size)
            for (i in c0.indices) {
                c0[i] = chars[chars.size - i - 1]
            }
            chars = c0
        }

        // Subtracts params[2] from each char code; negative results wrap modulo 65536 through
        // toChar.
        if (rand2 > 0) {
            for (i in chars.indices) {
                chars[i] = (chars[i].toInt() - params[2]).toChar()
            }
        }
        return String(chars)
    }

    companion object {
        private val encodedChars = charArrayOf()
    }
}
