/*
 * Shows a toast whose text is rebuilt at call time from offset tables. invoke derives a key, a
 * table index, a shift, a start char and an encoded length from platform calls, then passes them
 * to decode and interns the result before display. decode starts from one computed char and walks
 * the table backward, adding each shifted, key-xored delta to the previous char.
 */
package com.galleza.lovemoons

import android.graphics.Color
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.view.ViewConfiguration
import o.ApiResponse
import o.ToastUtils as ToastUtil

internal object PostDataBindingSix : Function1<ApiResponse<*>, Unit> {
    private val lengthOffset = 5278
    private val charOffset = -270648492
    private val byteTable: ByteArray? = null
    private val shortTable: ShortArray = shortArrayOf()
    private val tableOffset = 1648255166

    override fun invoke(response: ApiResponse<*>) {
        // The key is -7 minus the fling velocity shifted right by 16, truncated to a byte.
        val key = (-7 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // The sign of degrees (1, 0 or -1) is subtracted here; at 0.0 degrees the index is
        // -1648255164, which tableOffset lifts to slot 2.
        val index = -1648255164 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        val shift = Color.green(0).toShort()
        val start = (ViewConfiguration.getWindowTouchSlop() shr 8) + 270677349
        val length = PointF.length(0.0f, 0.0f)
        // A zero-length point gives sign 0, so the encoded length is -5279; decode adds
        // lengthOffset 5278 to reach -1 and reads the length from the table.
        ToastUtil.show(decode(key, index, shift, start, (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) - 5279).intern())
    }

    // Builds a string from the offset tables; an encoded length of -1 takes the length from the table itself.
    private fun decode(key: Byte, index: Int, shift: Short, start: Int, encodedLength: Int): String {
        val builder = StringBuilder()
        var length = encodedLength + lengthOffset
        val lengthFromTable = length == -1
        if (lengthFromTable) {
            length = if (byteTable != null) {
                (byteTable[tableOffset + index] + lengthOffset).toByte().toInt()
            } else {
                (shortTable[tableOffset + index] + lengthOffset).toShort().toInt()
            }
        }
        // A length of zero or less yields an empty string.
        if (length > 0) {
            // The +1 skips the slot holding the length: with slot 2 and length 4, position starts
            // at 5 and reads 5, 4, 3.
            var position = index + length - 2 + tableOffset + (if (lengthFromTable) 1 else 0)
            // The first char comes from start and charOffset, so length chars need only length - 1
            // deltas.
            var c = (start + charOffset).toChar()
            builder.append(c)
            for (n in 1 until length) {
                val delta: Int = if (byteTable != null) {
                    (byteTable[position] + shift).toByte().toInt()
                } else {
                    (shortTable[position] + shift).toShort().toInt()
                }
                position--
                c = (c.code + (delta xor key.toInt())).toChar()
                builder.append(c)
            }
        }
        return builder.toString()
    }
}
