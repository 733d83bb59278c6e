/*
 * Shows a toast whose text decode builds from two packed ints, ignoring the response passed in.
 */
package com.galleza.lovemoons.family.details

import android.widget.ExpandableListView
import o.ApiResponse
import o.ToastUtils.show as showMessage
import o.CharBlockCipher.transformBlock

internal object InviteTagLambda : (ApiResponse<*>) -> Unit {
    private val keyTable = intArrayOf()

    override fun invoke(tagResp: ApiResponse<*>) {
        // The packed position of group 0 is 0, so signum gives 0 and length is 4, exactly the four
        // chars the two ints make.
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        showMessage(decode(intArrayOf(-1163956064, 1219026420),
                4 - java.lang.Long.signum(packedPositionForGroup)).intern())
    }

    // Splits each pair of ints into a block of four chars, transforms it with the key table
    // and keeps the first `length` chars of the result.
    private fun decode(data: IntArray, length: Int): String {
        val block = CharArray(4)
        val chars = CharArray(data.size shl 1)
        // Because the key is a copy, any change transformBlock makes to it stays out of keyTable
        // and every call starts from the same key.
        val key = keyTable.clone()
        var i = 0
        // Steps two ints at a time, so data needs an even size or data[i + 1] goes out of bounds;
        // each int gives its high 16 bits and then its low 16 bits as chars.
        while (i < data.size) {
            block[0] = (data[i] shr 16).toChar()
            block[1] = data[i].toChar()
            block[2] = (data[i + 1] shr 16).toChar()
            block[3] = data[i + 1].toChar()
            transformBlock(block, key, false)
            val position = i shl 1
            chars[position] = block[0]
            chars[position + 1] = block[1]
            chars[position + 2] = block[2]
            chars[position + 3] = block[3]
            i += 2
        }
        // length must not exceed twice data.size, the size of chars.
        return String(chars, 0, length)
    }
}
