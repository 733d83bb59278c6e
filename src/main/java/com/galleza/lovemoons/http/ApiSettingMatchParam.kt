/*
 * Holds a user id and a video-match-disable flag, serialized with Gson under the names "uid" and
 * "video_match_disable". toString builds its text by putting the two field values between pieces
 * of text from decodeString. decodeString cuts a slice from the shared charTable and runs it
 * through unpacking, rotation, reversal and shifting, in that order.
 */
package com.galleza.lovemoons.http

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.webkit.URLUtil
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiSettingMatchParam(@SerializedName("uid") val uid: Int, @SerializedName("video_match_disable") val diaable: Boolean) : ProguardKeep {

    override fun toString(): String {
        // Each piece is interned, and its reverse flag comes from the result of a platform check
        // call.
        return StringBuilder()
                .append(decodeString(intArrayOf(), !PhoneNumberUtils.isGlobalPhoneNumber(""), byteArrayOf()).intern())
                .append(uid)
                .append(decodeString(intArrayOf(), !TextUtils.isGraphic(""), byteArrayOf()).intern())
                .append(diaable)
                .append(decodeString(intArrayOf(), URLUtil.isHttpsUrl("https://"), byteArrayOf()).intern())
                .toString()
    }

    companion object {
        /**
         * This is the shared source for every decodeString call, read by offset and length.
         */
        private var charTable: CharArray = charArrayOf()

        // Builds a string from a slice of the character table: optional bit unpacking,
        // rotation, reversal and a shift of every character.
        private fun decodeString(params: IntArray?, reverse: Boolean, flags: ByteArray?): String {
            // The params layout is [0] offset, [1] length, [2] shift and [3] rotation.
            val offset = params!![0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            val source = charTable.copyOfRange(offset, offset + length)
            var chars: CharArray
            if (flags != null) {
                val charArray = CharArray(length)
                var previous = 0
                var index = 0
                while (index < length) {
                    // Each char becomes source*2 plus the flag bit, minus the previous output
                    // char; e.g. source 50 with flag 1 and previous 0 gives 101.
                    charArray[index] = (if (flags[index].toInt() == 1) (source[index].toInt() shl 1) + 1 - previous else (source[index].toInt() shl 1) - previous).toChar()
                    previous = charArray[index].toInt()
                    index++
                }
                chars = charArray
            } else {
                chars = source
            }
            if (rotation > 0) {
                // The rotation works from a copy because chars is overwritten in place; "abcde"
                // with rotation 2 becomes "cdeab".
                val copyOf = chars.copyOf(length)
                val split = length - rotation
                copyOf.copyInto(chars, split, 0, rotation)
                copyOf.copyInto(chars, 0, rotation, split + rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                var index = 0
                while (index < length) {
                    reversed[index] = chars[(length - index) - 1]
                    index++
                }
                chars = reversed
            }
            // Every array reaching this step is a fresh copy, so the in-place subtraction never
            // alters charTable; 'd' (100) with shift 3 becomes 'a'.
            if (shift > 0) {
                var index = 0
                while (index < length) {
                    chars[index] = (chars[index].toInt() - params[2]).toChar()
                    index++
                }
            }
            return String(chars)
        }
    }
}
