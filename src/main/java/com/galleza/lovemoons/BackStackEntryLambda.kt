/*
 * Shows a toast for an API response, using its message when that is non-null and non-blank,
 * otherwise a fallback text built by the keyed character transform below.
 */
package com.galleza.lovemoons

import o.ApiResponse
import o.CharDecoder
import o.ToastUtils

internal object BackStackEntryLambda : (ApiResponse<*>) -> Unit {
    private const val DECODE_KEY = -1880934149686755634L

    override fun invoke(response: ApiResponse<*>) {
        val message = response.message
        ToastUtils.show(if (message == null || message.isBlank()) decode(charArrayOf()).intern() else message)
    }

    // Decodes an obfuscated string literal; the first four chars only seed the key stream.
    private fun decode(data: CharArray): String {
        val chars = CharDecoder.expand(DECODE_KEY, data)
        var index = 4
        while (index < chars.size) {
            // Each char from index four on is XORed with one of the first four chars in rotation,
            // then with its step times the key; index 5 uses chars[1] and step 1.
            val mixed = (chars[index].code xor chars[index % 4].code).toLong()
            val step = (index - 4).toLong()
            chars[index] = (mixed xor (step * DECODE_KEY)).toInt().toChar()
            index++
        }
        return String(chars, 4, chars.size - 4)
    }
}
