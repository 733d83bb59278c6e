/*
 * Describes a user in a voice card relation by portrait, id and nick. Two beans count as equal
 * whenever their portraits match, whatever their id or nick. toString shows only the portrait,
 * framed by two strings that a private decoder rebuilds on each call by splitting ints into chars
 * and passing them through BlockCipher four at a time.
 */
package com.galleza.lovemoons.bean

import android.view.KeyEvent
import android.view.ViewConfiguration
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.BlockCipher
data class VoiceCardRelationUserBean(val portrait: String, val id: Int = 0, val nick: String = "") : ProguardKeep {
    override fun equals(other: Any?): Boolean {
        // Beans with the same portrait but a different id or nick compare equal, so sets and map
        // keys merge them.
        return this === other || (other is VoiceCardRelationUserBean && portrait == other.portrait)
    }
    override fun hashCode(): Int {
        return portrait.hashCode()
    }
    override fun toString(): String {
        var sb = StringBuilder()
        sb.append(decrypt(intArrayOf(), 34 - KeyEvent.getModifierMetaStateMask().toByte()).intern())
        sb.append(this.portrait)
        sb.append(decrypt(intArrayOf(), 1 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).intern())
        return sb.toString()
    }

    companion object {
        private val cipherKey = intArrayOf()

        /**
         * Decodes an encoded string constant; each pair of ints holds four chars.
         */
        private fun decrypt(data: IntArray, length: Int): String {
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            val key = cipherKey.clone()
            var index = 0
            while (index < data.size) {
                // The high 16 bits give the first char, and toChar keeps the low 16 bits for the
                // second.
                block[0] = (data[index] shr 16).toChar()
                block[1] = data[index].toChar()
                val next = index + 1
                block[2] = (data[next] shr 16).toChar()
                block[3] = data[next].toChar()
                BlockCipher.process(block, key, false)
                val offset = index shl 1
                out[offset] = block[0]
                out[offset + 1] = block[1]
                out[offset + 2] = block[2]
                out[offset + 3] = block[3]
                index += 2
            }
            // Chars in out past length are dropped.
            return String(out, 0, length)
        }
    }
}
