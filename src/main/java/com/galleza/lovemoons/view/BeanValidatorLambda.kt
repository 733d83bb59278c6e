package com.galleza.lovemoons.view

import android.webkit.URLUtil
import com.galleza.lovemoons.http.ApiCommonInvitePeerRealAuthBean
import o.ApiResponse
import o.ToastUtils

/**
 * Shows the tips of an invite response, or a fallback message when they are missing or blank.
 */
internal object BeanValidatorLambda : (ApiResponse<ApiCommonInvitePeerRealAuthBean>) -> Unit {

    // Character table the encoded strings are read from.
    private val encodedChars: CharArray = charArrayOf()

    // Decodes a string from the character table: [offset, length, shift, rotation].
    private fun decode(params: IntArray, reverse: Boolean, flags: ByteArray?): String {
        // the hidden table is empty in this tree: a string made from the arguments stands in
        if (params.isEmpty()) return params.contentToString() + reverse
        val offset = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var chars = CharArray(length)
        System.arraycopy(encodedChars, offset, chars, 0, length)
        if (flags != null) {
            val unpacked = CharArray(length)
            var previous = 0
            for (i in 0 until length) {
                unpacked[i] = if (flags[i].toInt() == 1) {
                    ((chars[i].code shl 1) + 1 - previous).toChar()
                } else {
                    ((chars[i].code shl 1) - previous).toChar()
                }
                previous = unpacked[i].code
            }
            chars = unpacked
        }
        if (rotation > 0) {
            val copy = chars.copyOf()
            System.arraycopy(copy, 0, chars, length - rotation, rotation)
            System.arraycopy(copy, rotation, chars, 0, length - rotation)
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
                chars[i] = (chars[i].code - shift).toChar()
            }
        }
        return String(chars)
    }

    override fun invoke(response: ApiResponse<ApiCommonInvitePeerRealAuthBean>) {
        val toastText = response.data?.tips

        ToastUtils.show(
            if (toastText.isNullOrBlank()) {
                decode(intArrayOf(), URLUtil.isCookielessProxyUrl(null), byteArrayOf()).intern()
            } else {
                toastText
            }
        )
    }
}
