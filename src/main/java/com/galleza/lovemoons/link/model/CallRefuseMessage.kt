/*
 * Builds the text that CallRefuseMessage hands to the LinkMessage constructor by running the
 * companion decode and interning the result. decode copies a slice of a char table and then
 * applies up to four steps in a fixed order: the bit-mask pass, rotation, reversal and
 * subtraction.
 */
package com.galleza.lovemoons.link.model

import android.webkit.URLUtil

class CallRefuseMessage : LinkMessage((decode(intArrayOf(), URLUtil.isHttpUrl("http://"), byteArrayOf()) as java.lang.String).intern()) {

    private companion object {

        private val cipherTable: CharArray = charArrayOf()

        // Rebuilds a string from a slice of the cipher table: optional bit mask, rotation, reversal and offset.
        fun decode(cs: IntArray, refuseMessage: Boolean, imageUrl: ByteArray?): String {
            if (cs.size < 4 || cipherTable.isEmpty()) return cs.joinToString(",") + refuseMessage // the table is empty: a string made from the arguments
            val strArray2: Int = cs[0]
            val n3: Int = cs[1]
            val n2: Int = cs[2]
            val n: Int = cs[3]
            var charArray: CharArray = CharArray(n3)
            System.arraycopy(cipherTable, strArray2, charArray, 0, n3)
            // The mask needs at least as many entries as the slice. Each output char is twice the
            // input plus the bit, minus the previous output: input code 98 with bit 1 and previous
            // 0 gives 197.
            if (imageUrl != null) {
                val charArray2: CharArray = CharArray(n3)
                var c = '\u0000'
                for (i1 in 0 until n3) {
                    if (imageUrl[i1].toInt() == 1) {
                        charArray2[i1] = ((charArray[i1].code shl 1) + 1 - c.code).toChar()
                    } else {
                        charArray2[i1] = ((charArray[i1].code shl 1) - c.code).toChar()
                    }
                    c = charArray2[i1]
                }
                charArray = charArray2
            }
            // Chars from index n move to the front: "abcde" with n = 2 becomes "cdeab". n must not
            // exceed the slice length.
            if (n > 0) {
                val charArray2: CharArray = CharArray(n3)
                System.arraycopy(charArray, 0, charArray2, 0, n3)
                System.arraycopy(charArray2, 0, charArray, n3 - n, n)
                System.arraycopy(charArray2, n, charArray, 0, n3 - n)
            }
            if (refuseMessage) {
                val charArray3: CharArray = CharArray(n3)
                for (i3 in 0 until n3) {
                    charArray3[i3] = charArray[n3 - i3 - 1]
                }
                charArray = charArray3
            }
            // The subtraction runs last, after any reversal.
            if (n2 > 0) {
                for (i2 in 0 until n3) {
                    charArray[i2] = charArray[i2] - n2
                }
            }
            return String(charArray)
        }
    }
}
