/*
 * Holds whether a user has a verified name, and gives its string form by joining text rebuilt from
 * companion tables around that flag. decode turns a start index, a biased length and per-step
 * adjustments into characters. It reads the byte table when that is non-null and the short table
 * otherwise. toString calls it twice.
 */
package com.galleza.lovemoons.repository.user.strategy

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.quavatro.ingkee.base.utils.ProguardKeep

data class AuthStatus(val had_verify_name: Boolean): ProguardKeep {
    companion object {
        private const val LENGTH_BIAS = 95
        private const val CHAR_BASE = 176252832
        private const val INDEX_BASE = 2011722315
        /**
         * Read whenever non-null; the short table is used only when this is null.
         */
        private var encodedBytes: ByteArray? = byteArrayOf()
        private var encodedShorts: ShortArray? = null

        // Rebuilds an encoded string from the tables, walking them backwards from the start index.
        private fun decode(key: Byte, offset: Int, delta: Short,
                           base: Int, length: Int): String {
            val builder = StringBuilder()
            // A length of -94 gives count 1, so only the character from base is emitted and no
            // table entry is read.
            var count = length + LENGTH_BIAS
            var fromTable = 0
            // a count of -1 means the real length is kept in the table
            if (count == -1) {
                // Moves reading one slot up, past the entry that held the length.
                fromTable = 1
                count = if (encodedBytes != null) {
                    (encodedBytes!![INDEX_BASE + offset] + LENGTH_BIAS).toByte().toInt()
                } else {
                    (encodedShorts!![INDEX_BASE + offset] + LENGTH_BIAS).toShort().toInt()
                }
            }
            // A count of zero or less returns an empty string.
            if (count > 0) {
                // Reads run downward, covering INDEX_BASE + offset + fromTable up to this index in
                // count - 1 steps.
                var index = offset + count - 2 + INDEX_BASE + fromTable
                var c = (base + CHAR_BASE).toChar()
                builder.append(c)
                for (i in 1 until count) {
                    val step: Short = if (encodedBytes != null) {
                        (encodedBytes!![index] + delta).toByte().toShort()
                    } else {
                        (encodedShorts!![index] + delta).toShort()
                    }
                    index--
                    c = (c.code + (step.toInt() xor key.toInt())).toChar()
                    builder.append(c)
                }
            }
            return builder.toString()
        }
    }

    /**
     * Each decoded piece is interned before being joined around the flag.
     */
    override fun toString(): String {
        return decode(
            (Process.myPid() shr 22).toByte(),
            TextUtils.indexOf("", '0', 0, 0) - 2011722314,
            Color.blue(0).toShort(),
            -176252767 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
            KeyEvent.keyCodeFromString("") - 68).intern() + had_verify_name +
        decode(
            (ImageFormat.getBitsPerPixel(0) + 1).toByte(),
            MotionEvent.axisFromString("") - 2011722288,
            (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toShort(),
            KeyEvent.normalizeMetaState(0) - 176252791,
            Color.green(0) - 94).intern()
    }
}
