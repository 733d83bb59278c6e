/*
 * Holds one blacklist entry of id, nick and portrait, and builds its toString text by joining
 * these values with strings that decodeText produces from a character table, a subtracted key and
 * a per-call offset.
 */
package com.galleza.lovemoons.http

import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import com.quavatro.ingkee.base.utils.ProguardKeep

data class UserBlackListBean(val id: Int, val nick: String, val portrait: String) : ProguardKeep {
    override fun toString(): String {
        // Each offset comes from a platform call on fixed arguments; for example
        // MeasureSpec.getMode(0) is 0, so the third segment uses offset 127.
        return "" + decodeText(byteArrayOf(), null, null, 127 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern() + id + decodeText(byteArrayOf(), null, null, View.resolveSize(0, 0) + 127).intern() + nick + decodeText(byteArrayOf(), null, null, View.MeasureSpec.getMode(0) + 127).intern() + portrait + decodeText(byteArrayOf(), null, null, Process.getGidForName("") + 128).intern()
    }

    // Decodes an obfuscated string literal by looking up each reversed index in the character table.
    private fun decodeText(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
        // The flags pick one input array: bytes when lotteryFlag is set, chars when urlFlag is
        // set, and ints otherwise; no code here changes either flag from true, so only the byte
        // path runs.
        if (lotteryFlag) {
            val length = bytes!!.size
            val result = CharArray(length)
            var i = 0
            while (i < length) {
                // Input is read back to front, so for a length-3 array result[0] comes from
                // bytes[2]; this path adds the offset, while the other two subtract it.
                result[i] = (numTable[bytes[length - 1 - i] + offset].code - qualificationsKey).toChar()
                i++
            }
            return String(result)
        }
        if (urlFlag) {
            val length = chars!!.size
            val result = CharArray(length)
            var i = 0
            while (i < length) {
                result[i] = (numTable[chars[length - 1 - i].code - offset].code - qualificationsKey).toChar()
                i++
            }
            return String(result)
        }
        val length = ints!!.size
        val result = CharArray(length)
        var i = 0
        while (i < length) {
            result[i] = (numTable[ints[length - 1 - i] - offset].code - qualificationsKey).toChar()
            i++
        }
        return String(result)
    }

    companion object {

        private var qualificationsKey = 147

        private var urlFlag = true

        private var numTable = charArrayOf()

        private var lotteryFlag = true
    }
}
