/*
 * Holds a user medal value together with its last update time and a flag that defaults to true.
 * The string form joins those three fields between literal pieces that the companion's unscramble
 * routine rebuilds at runtime from character arrays.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.CharCipher as CharArrays
import o.ValueHolder

data class MedalManagerBean(
    val medalInfo: ValueHolder<UserMedalBean>,
    var lastUpdateTime: Long,
    var readFromLocal: Boolean = true
) : ProguardKeep {

    /**
     * Each literal piece is rebuilt on every call and then interned.
     */
    override fun toString(): String =
        unscramble(charArrayOf()).intern() + medalInfo + unscramble(charArrayOf()).intern() +
            lastUpdateTime + unscramble(charArrayOf()).intern() + readFromLocal +
            unscramble(charArrayOf()).intern()

    internal companion object {
        private var OFFSET = -7550319456481107259

        // Characters after the 4-char header are XOR-ed with a header char and a position-based key
        private fun unscramble(sig: CharArray): String {
            val chars = CharArrays.prepare(OFFSET, sig)
            for (i in 4 until chars.size) {
                chars[i] = (chars[i].code.toLong()
                    .xor(chars[i % 4].code.toLong())
                    .xor((i - 4) * OFFSET))
                    .toInt()
                    .toChar()
            }
            // The 4-char header is skipped, so the result is four characters shorter than the
            // prepared array.
            return String(chars, 4, chars.size - 4)
        }
    }

}
