/*
 * Runs a card action for the card at the top of the card activity's list. It takes the layout
 * manager's first visible position, wraps it by the card count, and logs the position and count.
 * It then sends message 1 to the primary action and message 2 to the secondary one. The activity
 * is reached through three owner links. The companion counters are shared by all calls and are
 * also advanced by the string builder that makes the log text.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.quavatro.ingkee.logger.IKLog

internal class CardActionLambda(
    private val owner: CardActionCallback
) : (Int) -> Unit {

    override fun invoke(msg: Int) {
        // Wrapping keeps the position inside the list, e.g. position 7 with 5 cards gives 2; an
        // empty card list makes this modulo throw ArithmeticException.
        val pos: Int =
            owner.owner.owner.cardLayoutManager.findFirstVisibleItemPosition() % owner.owner.owner.cards.size
        IKLog.d(
            decode(
                ViewConfiguration.getScrollDefaultDelay() shr 16,
                TextUtils.lastIndexOf("", '0') + 31,
                (KeyEvent.normalizeMetaState(0) + 7200).toChar()
            ).intern() + pos + decode(
                29 - TextUtils.indexOf("", '0', 0),
                1 - TextUtils.lastIndexOf("", '0'),
                (ViewConfiguration.getScrollBarSize() shr 8).toChar()
            ).intern() + owner.owner.owner.cards.size
        )
        // A negative position, such as -1 when nothing is visible, stays negative after the modulo
        // and is skipped here.
        if (pos >= 0 && pos < owner.owner.owner.cards.size) {
            val next: Int
            if (msg == 1) {
                val activity = owner.owner.owner
                activity.handlePrimaryCardAction(activity.cards[pos], pos)
                next = state + 39
            } else {
                // Any message other than 1 or 2 returns before the counters are touched.
                if (msg != 2) return
                val activity = owner.owner.owner
                activity.handleSecondaryCardAction(activity.cards[pos], pos)
                next = state + 81
            }
            seed = next % 128
        }
    }

    private companion object {

        // Counters that steer the odd/even branches.
        private var seed = 1
        private var state = 0

        private var table = charArrayOf()

        private var key = 6994318561762846935L

        /**
         * Builds length characters from table starting at offset, mixing each entry with key and
         * mask; with an empty table it returns offset and length joined by a comma instead.
         */
        private fun decode(offset: Int, length: Int, mask: Char): String {
            if (table.isEmpty()) return "$offset,$length" // the table is empty: a string made from the arguments
            val start = state + 93
            seed = start % 128
            val chars = CharArray(length)
            var index = 0
            while (index < length) {
                val step = seed + 43
                state = step % 128
                if (step % 2 != 0) {
                    chars[index] =
                        (table[offset ushr index].code.toLong() % (index / key) and mask.code.toLong()).toInt().toChar()
                    index += 53
                    continue
                }
                chars[index] =
                    (table[offset + index].code.toLong() xor (index * key) xor mask.code.toLong()).toInt().toChar()
                index++
            }
            return String(chars)
        }

    }

}
