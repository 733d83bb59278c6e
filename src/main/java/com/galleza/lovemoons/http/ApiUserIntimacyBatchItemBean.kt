/*
 * Builds the text form of one batch item: the user id, the value string and the numeric value,
 * used by the item's toString. Each field is joined between pieces made by a companion decode
 * helper. That helper reads an input array from its end, uses each entry plus or minus an offset
 * as an index into a shared char table, and subtracts a fixed shift from the char it finds.
 * Companion flags choose which of the helper's three input arrays it reads, so callers must pass a
 * non-null array for the chosen branch.
 */
package com.galleza.lovemoons.http

import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiUserIntimacyBatchItemBean(
        @SerializedName("uid")
        val userId: Int,

        val value: String,

        @SerializedName("value_num")
        val valueNum: Int
) : ProguardKeep{
    override fun toString(): String {
        // Each decode offset is 127 combined with a platform call result. resolveSizeAndState and
        // getDefaultSize with all-zero arguments return 0, so those two offsets stay at 127.
        return decode(byteArrayOf(), null, null, 127 - View.resolveSizeAndState(0, 0, 0)).intern() +
                userId +
                decode(byteArrayOf(), null, null, View.getDefaultSize(0, 0) + 127).intern() +
                value +
                decode(byteArrayOf(), null, null, (android.os.Process.myTid() shr 22) + 127).intern() +
                valueNum +
                decode(byteArrayOf(), null, null, 127 - (ViewConfiguration.getPressedStateDuration() shr 16)).intern()
    }

    private companion object {
        // Reads the selected input backwards and maps each entry through the lookup table.
        private fun decode(bytes: ByteArray, chars: CharArray?, codes: IntArray?, offset: Int): String {
            val table: CharArray = charTable
            val shift: Int = charShift
            var index = 0
            val result: CharArray
            val length: Int
            // useByteInput is checked first, so useCharInput only matters when byte input is off.
            // The chosen nullable array is force-unwrapped and throws if it is null.
            if (!useByteInput) {
                if (useCharInput) {
                    length = chars!!.size
                    result = CharArray(length)
                    while (index < length) {
                        // Char and int inputs subtract the offset to get the table index, while
                        // byte input adds it.
                        result[index] = (table[chars[length - 1 - index].code - offset].code - shift).toChar()
                        index++
                    }
                } else {
                    length = codes!!.size
                    result = CharArray(length)
                    while (index < length) {
                        result[index] = (table[codes[length - 1 - index] - offset].code - shift).toChar()
                        index++
                    }
                }
            } else {
                length = bytes.size
                result = CharArray(length)
                while (index < length) {
                    // Output position index takes the input entry from the opposite end, so the
                    // order is reversed. For example, a byte of -100 with offset 127 reads
                    // table[27], and that char's code minus charShift becomes the output char.
                    result[index] = (table[bytes[length - 1 - index] + offset].code - shift).toChar()
                    index++
                }
            }
            return String(result)
        }
        /**
         * These companion vars are shared by every decode call, so changing any of them changes
         * all later results.
         */
        @JvmStatic
        private var charShift = 241
        @JvmStatic
        private var charTable: CharArray = charArrayOf()
        @JvmStatic
        private var useByteInput = true
        @JvmStatic
        private var useCharInput = true
    }
}
