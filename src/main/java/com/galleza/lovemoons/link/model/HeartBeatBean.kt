/*
 * Holds the peer network value that Gson reads from the peer_net JSON key, and reports instability
 * only when that value equals 1. Its toString places the value between two strings. A private
 * helper rebuilds each string by unpacking int pairs into four-char blocks and running each block
 * through BlockCipher.
 */
package com.galleza.lovemoons.link.model

import android.graphics.Color
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.BlockCipher
data class HeartBeatBean(
    @SerializedName("peer_net")
    val peerNet: Int
) : ProguardKeep {
    fun isUnStability(): Boolean = peerNet == 1

    override fun toString(): String =
        decode(intArrayOf(), (ViewConfiguration.getKeyRepeatDelay() shr 16) + 22).intern() + peerNet +
            decode(intArrayOf(), 1 - Color.blue(0)).intern()

    private companion object {
        private val cipherKey = intArrayOf()

        // Each int holds two chars; blocks of four chars are deciphered in place.
        private fun decode(data: IntArray, length: Int): String {
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            // The helper works on a copy of the key, so any change the cipher makes to the key
            // array never reaches cipherKey.
            val key = cipherKey.clone()
            var index = 0
            // The index steps by two, so each pass uses one pair of ints and fills four output
            // chars.
            while (index < data.size) {
                block[0] = (data[index] shr 16).toChar()
                block[1] = data[index].toChar()
                block[2] = (data[index + 1] shr 16).toChar()
                block[3] = data[index + 1].toChar()
                BlockCipher.process(block, key, false)
                val offset = index shl 1
                out[offset] = block[0]
                out[offset + 1] = block[1]
                out[offset + 2] = block[2]
                out[offset + 3] = block[3]
                index += 2
            }
            // The output holds twice as many chars as there are ints, and only the first length
            // chars are returned; for example, 4 ints give 8 chars, and a length of 6 keeps 6 of
            // them.
            return String(out, 0, length)
        }
    }
}
