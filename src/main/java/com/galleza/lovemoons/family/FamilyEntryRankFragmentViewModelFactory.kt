/*
 * Supplies a ViewModelProvider.Factory whose create method throws an IllegalStateException for
 * every requested class, so no view model is ever built through it. The exception message comes
 * from the companion's decode. Decode reads its input array backwards, shifts each element by an
 * offset to get a char table index, and subtracts a key from the character it finds there. None of
 * the private companion settings are reassigned, so the byte branch is the one that runs.
 */
package com.galleza.lovemoons.family

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.graphics.Color


class FamilyEntryRankFragmentViewModelFactory internal constructor() :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        c: Class<T>
    ): T = throw IllegalStateException(decode(byteArrayOf(), null, null, 127 - Color.argb(0, 0, 0, 0)).intern())

    companion object {
        private var stateIndex: Int = 0
        private var keyOffset: Int = 151
        private var charTable: CharArray = charArrayOf()
        private var counter: Int = 1
        private var useCharInput: Boolean = true
        private var useByteInput: Boolean = true

        // Decodes a string stored as reversed indices into the char table.
        private fun decode(
            bytes: ByteArray?,
            chars: CharArray?,
            ints: IntArray?,
            originCharCount: Int
        ): String {
            val table = charTable
            val key = keyOffset
            if (!useByteInput) {
                if (useCharInput) {
                    stateIndex = (counter + 115) % 128
                    val charArray = chars!!
                    val out = CharArray(charArray.size)
                    for (i in charArray.indices) {
                        // Output position i reads input position size - 1 - i, so the result comes
                        // out reversed. With key 151, a table entry of code 200 would give code
                        // 49.
                        out[i] = ((table[charArray[charArray.size - 1 - i].code - originCharCount].code - key).toChar())
                    }
                    return String(out)
                }
                val intArray = ints!!
                val out = CharArray(intArray.size)
                for (i in intArray.indices) {
                    out[i] = ((table[intArray[intArray.size - 1 - i] - originCharCount].code - key).toChar())
                }
                return String(out)
            }
            stateIndex = (counter + 93) % 128
            val byteArray = bytes!!
            val out = CharArray(byteArray.size)
            for (i in byteArray.indices) {
                stateIndex = (counter + 9) % 128
                // Adding the offset turns signed bytes into table indices: with an offset of 127,
                // byte -127 reads entry 0 and byte 0 reads entry 127.
                out[i] = ((table[byteArray[byteArray.size - 1 - i] + originCharCount].code - key).toChar())
            }
            return String(out)
        }
    }
}
