/*
 * Gson-mapped friend entry holding a Friend, an Int read from the "stat" key and a relation string
 * whose default comes from the companion decoder getFirst.
 */
package com.galleza.lovemoons.repository.user.strategy

import android.view.View
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.CharCipher
class FriendItem(
    val user: Friend = Friend(),
    @SerializedName("stat")
    val stat: Int = 0,
    val relation: String = getFirst(intArrayOf(), 4 - View.getDefaultSize(0, 0)).intern()
) : ProguardKeep {
    companion object {
        private val l1 = intArrayOf()

        // Each int packs two chars; every pair of ints is deciphered as one block of four chars
        private fun getFirst(y: IntArray, width: Int): String {
            // The default relation passes an empty array, so it returns here before width is used.
            if (y.isEmpty()) return "" // the table is empty: nothing to decode
            val x = CharArray(4)
            // Two chars per int; ints are read in pairs, so y needs even length.
            val charArray = CharArray(y.size shl 1)
            // Each call ciphers with its own copy of l1.
            val i = l1.clone()
            var i2 = 0
            while (i2 < y.size) {
                // High 16 bits give the first char; toChar keeps the low 16 for the second.
                x[0] = (y[i2] shr 16).toChar()
                x[1] = y[i2].toChar()
                x[2] = (y[i2 + 1] shr 16).toChar()
                x[3] = y[i2 + 1].toChar()
                CharCipher.process(x, i, false)
                val offset = i2 shl 1
                charArray[offset] = x[0]
                charArray[offset + 1] = x[1]
                charArray[offset + 2] = x[2]
                charArray[offset + 3] = x[3]
                i2 += 2
            }
            val qwe: String
            // Keeps the first width chars; width must not exceed y.size * 2.
            qwe = String(charArray, 0, width)
            return qwe
        }
    }
}
