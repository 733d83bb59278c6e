/*
 * Holds a peer id, a last feed creation time and a count that defaults to 10, and builds its
 * toString by joining those values with label text recovered at runtime. The companion's decode
 * unpacks pairs of ints into four-char blocks, decrypts each block with CharBlockCipher using a
 * copy of keyTable, and cuts the result to the requested length.
 */
package com.galleza.lovemoons.http

import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.widget.ExpandableListView

import com.quavatro.ingkee.base.utils.ProguardKeep

import o.CharBlockCipher
data class ApiPostFeedListBean(val peer_id: Int, val last_feed_create_time: Long, val count: Int = 10) : ProguardKeep {

    override fun toString(): String {
        // Each label's length is a constant adjusted by a platform call on zero inputs.
        return decode(intArrayOf(), 28 - Gravity.getAbsoluteGravity(0, 0)).intern() + peer_id +
                decode(intArrayOf(), KeyEvent.getModifierMetaStateMask().toByte() + 25).intern() + last_feed_create_time +
                decode(intArrayOf(), ExpandableListView.getPackedPositionGroup(0L) + 8).intern() + count +
                decode(intArrayOf(), 1 - Color.green(0)).intern()
    }

    companion object {
        private var keyTable: IntArray = intArrayOf()

        // Each int holds two chars; every pair of ints is decrypted as one 4-char block.
        private fun decode(encoded: IntArray, length: Int): String {
            val block = CharArray(4)
            val decoded = CharArray(encoded.size shl 1)
            // Cloning means every call starts from the same keyTable contents, whatever decrypt
            // does to its key array.
            val key = keyTable.clone()
            var index = 0
            // Each pass also reads encoded[index + 1], so encoded must have an even size.
            while (index < encoded.size) {
                // The high 16 bits become one char, and toChar on the full int keeps the low 16
                // bits.
                block[0] = (encoded[index] shr 16).toChar()
                block[1] = encoded[index].toChar()
                val next = index + 1
                block[2] = (encoded[next] shr 16).toChar()
                block[3] = encoded[next].toChar()
                CharBlockCipher.decrypt(block, key, false)
                // For example, index 2 fills decoded[4] through decoded[7].
                val offset = index shl 1
                decoded[offset] = block[0]
                decoded[offset + 1] = block[1]
                decoded[offset + 2] = block[2]
                decoded[offset + 3] = block[3]
                index += 2
            }
            // The length must not exceed twice encoded.size, or the String constructor throws.
            return String(decoded, 0, length)
        }
    }
}
