/*
 * Sets the loading dialog message of a VideoPostUpload to a string that decrypt rebuilds at
 * runtime. decrypt walks the input in character pairs, using CharTable row, column, shift and
 * combine lookups under MESSAGE_KEY plus a byte offset.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import android.view.View
import o.CharTable
private val table: CharArray = charArrayOf()
private const val MESSAGE_KEY = '\u0005'

internal fun VideoPostUpload.updateLoadingMessage() {
    // intern() returns the pooled canonical instance of the rebuilt string.
    loading.setMessage(decrypt(
        chars = charArrayOf(),
        b = (41 - TextUtils.getOffsetBefore("", 0)).toByte(),
        length = 3 - View.MeasureSpec.getMode(0)
    ).intern())
}

// Decodes chars pairwise through the char table; an odd trailing char is only offset by b.
private fun decrypt(chars: CharArray, b: Byte, length: Int): String {
    var i = length
    val array = CharArray(i)
    // With an odd length, the last character has no partner and is offset by b alone. The loop
    // below then covers only the even-length prefix.
    if (i % 2 != 0) {
        i--
        array[i] = (chars[i].code - b).toChar()
    }
    if (i > 1) {
        var index = 0
        while (index < i) {
            val i1 = index + 1
            val c = chars[index]
            val c1 = chars[i1]
            // A pair of identical characters skips the table, as the odd tail does.
            if (c == c1) {
                array[index] = (c.code - b).toChar()
                array[i1] = (c1.code - b).toChar()
            } else {
                val c0 = CharTable.rowOf(c, MESSAGE_KEY)
                val cc0 = CharTable.colOf(c, MESSAGE_KEY)
                val c11 = CharTable.rowOf(c1, MESSAGE_KEY)
                val cc1 = CharTable.colOf(c1, MESSAGE_KEY)
                // When both characters share a column, each row is shifted and recombined with its
                // own column.
                if (cc0 == cc1) {
                    val i00 = CharTable.shift(c0, MESSAGE_KEY)
                    val i11 = CharTable.shift(c11, MESSAGE_KEY)
                    array[index] = table[CharTable.combine(i00, cc0, MESSAGE_KEY)]
                    array[i1] = table[CharTable.combine(i11, cc1, MESSAGE_KEY)]
                } else if (c0 == c11) {
                    val o00 = CharTable.shift(cc0, MESSAGE_KEY)
                    val o11 = CharTable.shift(cc1, MESSAGE_KEY)
                    array[index] = table[CharTable.combine(c0, o00, MESSAGE_KEY)]
                    array[i1] = table[CharTable.combine(c11, o11, MESSAGE_KEY)]
                } else {
                    // Otherwise the two characters keep their rows and swap columns.
                    array[index] = table[CharTable.combine(c0, cc1, MESSAGE_KEY)]
                    array[i1] = table[CharTable.combine(c11, cc0, MESSAGE_KEY)]
                }
            }
            index += 2
        }
    }
    return String(array)
}
