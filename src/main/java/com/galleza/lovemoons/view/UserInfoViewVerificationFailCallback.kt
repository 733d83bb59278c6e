/*
 * Marks the profile as not verified with the stored context, whatever response it is handed, null
 * included; the response is never read. A private helper builds a string from a slice of charKey
 * by optional tag mixing, then rotation, then reversal, then subtraction.
 */
package com.galleza.lovemoons.view

import android.content.Context
import o.ApiResponse
import o.AuthenticationStatusBean as VerificationInfo

internal class UserInfoViewVerificationFailCallback(
    private val view: UserInfoView,
    private val context: Context
) : (ApiResponse<VerificationInfo?>?) -> Unit {

    override fun invoke(response: ApiResponse<VerificationInfo?>?) {
        view.updateVerification(context, false)
    }

    companion object {
        private var charKey = charArrayOf(
            '\u0034', '\u006E'
        )
    }

    // params: offset into charKey, length, amount subtracted from each char, rotation
    private fun decodeChars(params: IntArray, reverse: Boolean, tags: ByteArray?): String {
        val tab = params[0]
        val len = params[1]
        val shift = params[2]
        val off = params[3]

        val src = CharArray(len)
        System.arraycopy(charKey, tab, src, 0, len)
        var dest = src
        if (tags != null) {
            var a = '\u0000'
            // Each output char is twice the source char, plus one when its tag is 1, minus the
            // previous output char, which starts at zero; tags needs at least len entries.
            dest = CharArray(len) {
                val next = if (tags[it].toInt() == 1) {
                    (src[it].code shl 1) + 1 - a.code
                } else {
                    (src[it].code shl 1) - a.code
                }
                a = next.toChar()
                a
            }
        }
        // Rotates left by off: with len 5 and off 2, abcde becomes cdeab; the copy keeps the old
        // order while dest is overwritten.
        if (off > 0) {
            val copy = CharArray(len)
            System.arraycopy(dest, 0, copy, 0, len)
            System.arraycopy(copy, 0, dest, len - off, off)
            System.arraycopy(copy, off, dest, 0, len - off)
        }
        if (reverse) {
            val prev = dest
            dest = CharArray(len) {
                prev[len - it - 1]
            }
        }
        var i = 0
        if (shift > 0) {
            while (i < len) {
                dest[i] = (dest[i].code - params[2]).toChar()
                i++
            }
        }
        return String(dest)
    }
}
