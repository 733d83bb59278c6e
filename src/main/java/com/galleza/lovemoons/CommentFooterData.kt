/*
 * Holds one footer text, whose default comes from decodeFooter, and bases equals, hashCode and
 * toString on that content. decodeFooter passes keyMask and the given characters to
 * CharDecoder.decode. It then XORs each character from the loop's start onward with one of the
 * first four characters and a multiple of keyMask, and leaves those four out of the result. The
 * companion's stateA and stateB counters are shared by every instance.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.base.utils.ProguardKeep

import o.CharDecoder
data class CommentFooterData(
    val content: String = decodeFooter(charArrayOf()).intern()
) : ProguardKeep {

    override fun hashCode(): Int {
        stateA = (stateB + 39) % 128
        val hashCode = content.hashCode()
        if (stateA % 2 == 0) {
            throw NullPointerException()
        }
        return hashCode
    }

    override fun equals(other: Any?): Boolean {
        stateA = (stateB + 125) % 128
        if (stateA % 2 == 0) {
            throw NullPointerException()
        }
        if (other !is CommentFooterData) {
            return false
        }
        stateB = (stateA + 51) % 128
        return content == other.content
    }

    override fun toString(): String {
        // The content is framed between two decoded, interned strings.
        val text = decodeFooter(charArrayOf()).intern() + content + decodeFooter(charArrayOf()).intern()
        stateA = (stateB + 31) % 128
        if (stateA % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    companion object {
        private var stateA = 1
        private var keyMask: Long = -1691201736773580291L
        private var stateB = 0

        // Decodes an obfuscated string; the first four decoded characters serve as the key for the rest.
        private fun decodeFooter(footerChars: CharArray): String {
            stateB = (stateA + 79) % 128
            val array = CharDecoder.decode(keyMask, footerChars)
            var index = if (stateB % 2 != 0) 3 else 4
            while (index < array.size) {
                stateA = (stateB + 7) % 128
                // index % 4 cycles through the first four positions. For example, index 4 uses
                // array[0] and 0 * keyMask, and index 5 uses array[1] and 1 * keyMask.
                array[index] =
                    ((array[index].code.toLong() xor array[index % 4].code.toLong()) xor ((index - 4).toLong() * keyMask)).toInt()
                        .toChar()
                index++
            }
            // The decoded array must hold at least four characters, since the returned string
            // starts at offset 4 and has array.size - 4 characters.
            return String(array, 4, array.size - 4)
        }
    }

}
