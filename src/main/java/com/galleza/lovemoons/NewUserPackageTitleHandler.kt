/*
 * Acts as a success callback that shows a toast with the response message. When the message is
 * null or blank, it shows a string decoded from a character table instead. Decoding walks an index
 * array from last to first, shifts each index by an offset, looks it up in the table and subtracts
 * charOffset. The decodeBytes and decodeChars flags choose which of the three array arguments is
 * read. initDecoder sets those flags from the init block.
 */
package com.galleza.lovemoons

import android.view.ViewConfiguration
import o.ApiResponse
import o.ToastUtils

internal object NewUserPackageTitleHandler : (ApiResponse<*>) -> Unit {
    private lateinit var charTable: CharArray
    /**
     * This value is subtracted from every looked-up table char to give the output char.
     */
    private var charOffset = 0
    private var decodeBytes = false
    private var decodeChars = false

    init {
        initDecoder()
    }

    override fun invoke(it: ApiResponse<*>) {
        val message = it.message
        ToastUtils.show(
            if (message.isNullOrBlank()) decode(
                byteArrayOf(),
                null,
                null,
                127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            ).intern() else message
        )
    }

    // Decodes an obfuscated string by reading the indices backwards through the character table
    private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
        val table = charTable
        // Byte mode wins over char mode, and int mode is used only when both flags are false. The
        // array for the chosen mode must be non-null, and the others are ignored.
        if (decodeBytes) {
            val length = bytes!!.size
            val result = CharArray(length)
            for (index in 0 until length) {
                // Bytes are signed, so values above 127 arrive negative before the offset is
                // added. Output position 0 takes the last input element.
                result[index] = table[bytes[length - 1 - index] + offset] - charOffset
            }
            return String(result)
        }
        if (decodeChars) {
            val length = chars!!.size
            val result = CharArray(length)
            for (index in 0 until length) {
                // Char mode uses the char's code as the index and subtracts the offset instead of
                // adding it.
                result[index] = table[chars[length - 1 - index].code - offset] - charOffset
            }
            return String(result)
        }
        val length = ints!!.size
        val result = CharArray(length)
        for (index in 0 until length) {
            // With ints [5, 9] and offset 2, result[0] is table[7] - 66 and result[1] is table[3]
            // - 66.
            result[index] = table[ints[length - 1 - index] - offset] - charOffset
        }
        return String(result)
    }

    /**
     * decodeBytes ends up true here, so decode reads only its byte array argument while these
     * values stand.
     */
    internal fun initDecoder() {
        charOffset = 66
        decodeChars = true
        charTable = charArrayOf()
        decodeBytes = true
    }
}
