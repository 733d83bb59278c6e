/*
 * Request bean that holds a single live id and implements ProguardKeep. Its toString places liveid
 * between two strings produced by the companion's decode. Decode reads its input backwards through
 * a char table, subtracting a key from each character. It also advances the shared counter and
 * stateIndex fields on every call, so results depend on how many calls came before.
 */
package com.galleza.lovemoons.family.http

import android.view.View
import android.view.ViewConfiguration

import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupAddBean(
    val liveid: Int
) : ProguardKeep {

    /**
     * For any edge slop below 65536, the right shift by 16 gives 0, so the first offset is 127.
     * MeasureSpec.getSize(0) is also 0, so the second offset is 127 as well.
     */
    override fun toString(): String =
        decode(byteArrayOf(), null, null, (ViewConfiguration.getEdgeSlop() shr 16) + 127).intern() + liveid +
            decode(byteArrayOf(), null, null, 127 - View.MeasureSpec.getSize(0)).intern()

    companion object {
        private var keyOffset: Int = 75
        private var counter: Int = 0
        private var stateIndex: Int = 1
        private var charTable: CharArray = charArrayOf()
        private var useByteInput: Boolean = true
        private var useCharInput: Boolean = true

        // Decodes a string stored as reversed indices into the char table.
        // The parity checks never fire: counter stays even and stateIndex odd.
        private fun decode(
            bytes: ByteArray?,
            chars: CharArray?,
            ints: IntArray?,
            originCharCount: Int
        ): String {
            // Each call derives step from counter. The first call has step 1, and the byte branch
            // then sets counter to 70. The second call therefore has step 71 and leaves counter at
            // 12.
            val step = counter + 1
            stateIndex = step % 128
            val table = charTable
            val key = keyOffset
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            if (!useByteInput) {
                if (useCharInput) {
                    val charStep = stateIndex + 5
                    counter = charStep % 128
                    val charArray = chars!!
                    val out = CharArray(charArray.size)
                    // stateIndex is odd on entry, so charStep is even and the loop starts at index
                    // 0.
                    for (i in (if (charStep % 2 != 0) 1 else 0) until charArray.size) {
                        out[i] = table[charArray[charArray.size - 1 - i].code - originCharCount].code.minus(key).toChar()
                    }
                    val result = String(out)
                    val endStep = counter + 113
                    stateIndex = endStep % 128
                    if (endStep % 2 == 0) {
                        throw NullPointerException()
                    }
                    return result
                }
                val intArray = ints!!
                val out = CharArray(intArray.size)
                for (i in intArray.indices) {
                    counter = (stateIndex + 45) % 128
                    out[i] = ((table[intArray[intArray.size - 1 - i] - originCharCount].code - key).toChar())
                }
                return String(out)
            }
            // Only this byte branch runs while useByteInput stays true, and nothing in this class
            // changes it.
            counter = (stateIndex + 69) % 128
            val byteArray = bytes!!
            val out = CharArray(byteArray.size)

            for (i in byteArray.indices) out[i] = ((table[byteArray[byteArray.size - 1 - i] + originCharCount].code - key).toChar())

            return String(out)
        }
    }
}
