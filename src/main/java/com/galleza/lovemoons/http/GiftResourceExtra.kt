/*
 * Holds the md5, type and zip_url values read by Gson and joins them into a text form with
 * separator strings from a private companion decoder. The decoder walks its input array backwards
 * and maps each element through a shared character table and offset. Companion flags choose which
 * input array it reads.
 */
package com.galleza.lovemoons.http

import android.graphics.Color
import android.view.View
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * 礼物资源扩展数据
 */
data class GiftResourceExtra(
    @SerializedName("md5")
    val md5: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("zip_url")
    val zipUrl: String
) : ProguardKeep {
    /**
     * Each separator comes from decode with a byte array and a computed index, and the fields
     * appear between the separators in declaration order.
     */
    override fun toString(): String =
            (decode(ByteArray(0), null, null, View.MeasureSpec.getSize(0) + 127) as java.lang.String).intern() + md5 +
                    (decode(ByteArray(0), null, null, 127 - View.getDefaultSize(0, 0)) as java.lang.String).intern() + type +
                    (decode(ByteArray(0), null, null, Color.blue(0) + 127) as java.lang.String).intern() + zipUrl +
                    (decode(ByteArray(0), null, null, 127 - Color.blue(0)) as java.lang.String).intern()

    companion object {

        private var offset = 266

        private var table = CharArray(0)

        private var flag = true

        private var useTable = true

        // 按相反顺序从字符表中取字符并减去偏移量，还原字符串
        private fun decode(bs: ByteArray?, cs: CharArray?, ints: IntArray?, i: Int): String {
            // useTable takes precedence over flag, and with both false the int array branch runs.
            // A null array for the chosen branch throws.
            return if (useTable) {
                val cs1 = CharArray(bs!!.size)
                for (length in bs.size - 1 downTo 0) {
                    // Writing to size - length - 1 reverses the order. The index is i plus the
                    // signed byte, and offset is then subtracted from the table char.
                    cs1[cs1.size - length - 1] = table[(i + bs[length])] - offset
                }
                String(cs1)
            } else if (flag) {
                val cs1 = CharArray(cs!!.size)
                for (length in cs.size - 1 downTo 0) {
                    cs1[cs1.size - length - 1] = table[(cs[length].code - i)] - offset
                }
                String(cs1)
            } else {
                val cs1 = CharArray(ints!!.size)
                for (length in ints.size - 1 downTo 0) {
                    cs1[cs1.size - length - 1] = table[(ints[length] - i)] - offset
                }
                String(cs1)
            }
        }
    }
}
