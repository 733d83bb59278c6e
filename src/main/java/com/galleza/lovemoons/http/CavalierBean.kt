/*
 * Pairs a user with a string value and a points count, read from the JSON keys user, value and
 * points, and renders them in toString between decoded text pieces. Each piece comes from
 * decodeString, which reads its input back to front and maps each entry through the shared
 * character table, minus a fixed shift.
 */
package com.galleza.lovemoons.http

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import com.galleza.lovemoons.discover.SimpleUser
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class CavalierBean(@SerializedName("user") val user: SimpleUser,
                        @SerializedName("value") val value: String,
                        @SerializedName("points") val point: Int) : ProguardKeep {
    override fun toString(): String {
        // Offsets are worked out at call time; for example Color.alpha(0) + 127 gives 127, and
        // TextUtils.indexOf on an empty string gives -1, so 126 - (-1) is also 127.
        return (decodeString(byteArrayOf(), null, null, 126 - TextUtils.indexOf("", '0', 0)).intern() + user) +
                decodeString(byteArrayOf(), null, null, Color.alpha(0) + 127).intern() + value +
                decodeString(byteArrayOf(), null, null, (Process.myPid() shr 22) + 127).intern() + point +
                decodeString(byteArrayOf(), null, null, 127 - (Process.myPid() shr 22)).intern()
    }

    companion object {
        private val useBytes = true
        private val useChars = true
        private val charShift = 204
        private val charTable = charArrayOf()

        // Maps each input value (read back to front) through the lookup table and removes the shift.
        private fun decodeString(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            val table = charTable
            val shift = charShift
            // useBytes and useChars are both fixed true, so only the byte branch below ever runs.
            if (!useBytes) {
                if (!useChars) {
                    val length = ints!!.size
                    val decoded = CharArray(length)
                    for (i in 0 until length) {
                        decoded[i] = (table[ints[length - 1 - i] - offset].code - shift).toChar()
                    }
                    return String(decoded)
                }
                val length = chars!!.size
                val decoded = CharArray(length)
                for (i in 0 until length) {
                    decoded[i] = (table[chars[length - 1 - i].code - offset].code - shift).toChar()
                }
                return String(decoded)
            }
            val length = bytes!!.size
            val decoded = CharArray(length)
            for (i in 0 until length) {
                // Bytes are signed, so the added offset moves negative values into table range;
                // byte -100 with offset 127 reads table[27].
                decoded[i] = (table[bytes[length - 1 - i] + offset].code - shift).toChar()
            }
            return String(decoded)
        }
    }
}
