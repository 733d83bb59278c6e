/*
 * Takes a content response and passes its link to UrlLoader.setUrl, or, when the link is null or
 * blank, a string produced by decrypt. decrypt copies a slice of encodedChars and then applies up
 * to four optional steps in a fixed order: bit expansion, left rotation, reversal and offset
 * subtraction. Each step is switched on by its own argument.
 */
package com.galleza.lovemoons

import o.ApiResponse
import app.ContentItem
import o.RouteStore as UrlLoader

private typealias CheckClick = Function1<ApiResponse<ContentItem>, Unit>
internal object ContentLayoutCheck: CheckClick {

    override fun invoke(response: ApiResponse<ContentItem>) {
        UrlLoader.setUrl(response.data.link.takeUnless { it.isNullOrBlank() } ?: decrypt(intArrayOf(), false, byteArrayOf()))
    }

    private val encodedChars = charArrayOf()

    // Decodes a string from the encoded character table: bit expansion, rotation, reversal and offset.
    private fun decrypt(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
        // params is read positionally as start, length, offset and rotation, so it needs at least
        // four entries, and start plus length must stay within encodedChars.
        val start = params[0]
        val length = params[1]
        val offset = params[2]
        val rotation = params[3]
        var chars = CharArray(length)
        System.arraycopy(encodedChars, start, chars, 0, length)
        if (bits != null) {
            val buffer = CharArray(length)
            var previous = 0
            for (i in 0 until length) {
                if (bits[i] != 1.toByte()) {
                    // Each output char is the input doubled, plus one where bits marks it, minus
                    // the previous output char, so each char depends on the one before; input 65
                    // with bit 1 after previous 10 gives 121.
                    buffer[i] = ((chars[i].toInt() shl 1) - previous).toChar()
                } else {
                    buffer[i] = ((chars[i].toInt() shl 1) + 1 - previous).toChar()
                }
                previous = buffer[i].toInt()
            }
            chars = buffer
        }
        if (rotation > 0) {
            val buffer = CharArray(length)
            System.arraycopy(chars, 0, buffer, 0, length)
            // Moves the first rotation chars to the end, so rotation must not exceed length; with
            // length 5 and rotation 2, "abcde" becomes "cdeab".
            val split = length - rotation
            System.arraycopy(buffer, 0, chars, split, rotation)
            System.arraycopy(buffer, rotation, chars, 0, split)
        }
        if (reverse) {
            val buffer = CharArray(length)
            for (i in 0 until length) {
                buffer[i] = chars[length - i - 1]
            }
            chars = buffer
        }
        if (offset > 0) {
            for (i in 0 until length) {
                chars[i] = (chars[i].toInt() - params[2]).toChar()
            }
        }
        return String(chars)
    }
}
