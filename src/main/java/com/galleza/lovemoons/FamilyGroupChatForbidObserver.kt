/*
 * Observes a nullable Int on behalf of FamilyGroupChatActivity and shows or hides its
 * groupChatForbid TextView. A value of -1 or less hides the view, while any non-negative value
 * shows it with the formatted duration followed by a decoded suffix.
 */
package com.galleza.lovemoons

import androidx.lifecycle.Observer
import android.widget.TextView
import common.formatForbidMsgDuration

class FamilyGroupChatForbidObserver(private val activity: FamilyGroupChatActivity) :
    Observer<Int?> {

    companion object {
        /**
         * Only the low 16 bits of this Long affect each character, since the XOR result is
         * truncated by toInt().toChar().
         */
        private val key = 7790630790298180760

        // Decodes an obfuscated string literal: the first char seeds the per-position mask.
        private fun decode(cs: CharArray): String {
            if (cs.isEmpty()) return String(cs)

            val first = cs[0]
            var nKey = key
            var numIndex = 1
            var resultIndex = 0
            // The output is one char shorter than the input because the first char only seeds the
            // mask.
            val result = CharArray(cs.size - numIndex)
            while (numIndex < cs.size) {

                // The mask uses the source index, which starts at 1, so the first decoded char is
                // XORed with first.code times 1.
                val cur = numIndex
                numIndex++
                result[resultIndex++] = ((cs[cur].code xor cur * first.code).toLong() xor nKey).toInt().toChar()

            }

            return String(result)

        }

    }

    override fun onChanged(integer: Int?) {
        showForbidTime(integer as Int)
    }

    fun showForbidTime(
        integer: Int
    ) {
        // Zero counts as an active forbid time and shows the view, and only negatives hide it.
        activity.findViewById<TextView>(R.id.groupChatForbid).visibility = if (integer > -1) android.view.View.VISIBLE else android.view.View.GONE
        if (integer > -1) {
            activity.findViewById<TextView>(R.id.groupChatForbid)
                .apply {
                    text =
                            formatForbidMsgDuration(
                                integer
                            ) + decode(
                        charArrayOf(

                        )
                    ).intern()

                }

        }
    }
}
