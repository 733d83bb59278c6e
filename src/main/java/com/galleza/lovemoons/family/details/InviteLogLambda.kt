/*
 * Shows a toast when called with an API response: the text comes from decode, which rebuilds a
 * string from the character table, and the response itself is not read.
 */
package com.galleza.lovemoons.family.details

import android.telephony.PhoneNumberUtils
import o.ApiResponse
import o.ToastUtils.show as showMessage

internal object InviteLogLambda : (ApiResponse<*>) -> Unit {
    private val table = charArrayOf()

    override fun invoke(logResp: ApiResponse<*>) {
        // isStartsPostDial is true only for the post-dial pause and wait characters, so for '0' it
        // is false and reverse is always true here.
        val message = decode(intArrayOf(), !PhoneNumberUtils.isStartsPostDial('0'), byteArrayOf())
        showMessage(message.intern())
    }

    // Rebuilds an encoded string from a slice of the character table:
    // key holds offset, length, shift and rotation; bits restores the low bit of each char.
    private fun decode(key: IntArray, reverse: Boolean, bits: ByteArray?): String {
        // A key with fewer than four entries yields key.size null chars and never touches the
        // table.
        if (key.size < 4) return String(CharArray(key.size))
        val offset = key[0]
        val length = key[1]
        val shift = key[2]
        val rotation = key[3]
        var chars = CharArray(length)
        System.arraycopy(table, offset, chars, 0, length)
        if (bits != null) {
            val decoded = CharArray(length)
            var previous = 0
            for (i in 0 until length) {
                // Each char is doubled, takes its low bit from bits and has the previous decoded
                // char subtracted, so chars must be decoded in order; for example stored 50 with
                // bit 1 and previous 0 gives 101.
                decoded[i] = if (bits[i].toInt() == 1) {
                    ((chars[i].code shl 1) + 1 - previous).toChar()
                } else {
                    ((chars[i].code shl 1) - previous).toChar()
                }
                previous = decoded[i].code
            }
            chars = decoded
        }
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
            val start = length - rotation
            System.arraycopy(copy, 0, chars, start, rotation)
            System.arraycopy(copy, rotation, chars, 0, start)
        }
        if (reverse) {
            val reversed = CharArray(length)
            for (i in 0 until length) {
                reversed[i] = chars[length - i - 1]
            }
            chars = reversed
        }
        if (shift > 0) {
            for (i in 0 until length) {
                // The shift is undone last, after rotation and reversal, by subtracting key[2]
                // from every char.
                chars[i] = (chars[i].code - key[2]).toChar()
            }
        }
        return String(chars)
    }
}
