/*
 * Builds the text that CallTimeoutMessage hands to LinkMessage by decoding a char array and
 * interning the result. decode passes each pair of chars, together with the four key constants, to
 * NestedScrollView.getNum, then reads the pair back from the same buffer.
 */
package com.galleza.lovemoons.link.model

import o.NestedScrollView

class CallTimeoutMessage : LinkMessage((decode(charArrayOf()) as java.lang.String).intern()) {

    private companion object {

        private const val firstKey: Char = '\u0a2c'
        private const val secondKey: Char = '\uaa33'
        private const val thirdKey: Char = '\ua9e6'
        private const val fourthKey: Char = '\uc748'

        // Decodes the array in pairs; the first decoded char holds the string length.
        fun decode(cArray: CharArray): String {
            val len: Int = cArray.size
            val newData: CharArray = CharArray(len)
            val doubleDecodeRes = CharArray(2)
            var start = 0
            // The loop reads start + 1, so the input needs an even length.
            while (start < cArray.size) {
                val c: CharArray = cArray
                doubleDecodeRes[0] = c[start]
                doubleDecodeRes[1] = c[start + 1]
                NestedScrollView.getNum(doubleDecodeRes, firstKey, secondKey, thirdKey, fourthKey)
                newData[start] = doubleDecodeRes[0]
                newData[start + 1] = doubleDecodeRes.get(1)
                start += 2
            }
            // The first decoded char is skipped and its value must be at most the array length
            // minus one.
            return String(newData, 1, newData[0].code)
        }
    }
}
