/*
 * Holds the fields of a report request for Gson, which writes relateUid under the name relate_uid,
 * and builds its text form by joining each field value between fragments returned by decode.
 * decode feeds its input two chars at a time through NestedScrollView.getNum with the companion
 * chars, then copies out the result.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.NestedScrollView
import common.UserManager

data class ApiCommonReportParam(
    @SerializedName("relate_uid") val relateUid: Int,
    val reason: String,
    val reason_detail: String = "",
    val type: Int = 1,
    val uid: Int = UserManager.getInstance().getUid(),
): ProguardKeep {
    private companion object {
        private val KEY_A = '\ua670'
        private val KEY_B = '\ud7cf'
        private val KEY_C = '\u88f4'
        private val KEY_D = '\ufcb9'
    }
    override fun toString(): String {
        return decode(charArrayOf()).intern() + relateUid +
                decode(charArrayOf()).intern() + reason +
                decode(charArrayOf()).intern() + reason_detail +
                decode(charArrayOf()).intern() + type +
                decode(charArrayOf()).intern() + uid +
                decode(charArrayOf()).intern()
    }

    // Decrypts the chars in pairs; the first decrypted char holds the string length.
    private fun decode(cs: CharArray): String {
        val decoded = CharArray(cs.size)
        val ts = CharArray(2)
        var i = 0
        while (i < cs.size) {
            ts[0] = cs[i]
            // Reads pairs, so an odd-length input throws at the last index.
            ts[1] = cs[i + 1]
            // The companion chars are passed in the order A, D, C, B, not in their declared order.
            NestedScrollView.getNum(ts, KEY_A, KEY_D, KEY_C, KEY_B)
            decoded[i] = ts[0]
            decoded[i + 1] = ts[1]
            i += 2
        }
        val len = decoded[0].toInt()
        return String(decoded, 1, len)
    }
}
