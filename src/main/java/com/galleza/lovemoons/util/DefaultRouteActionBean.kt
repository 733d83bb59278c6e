/*
 * Holds a links string as an action parameter, with equality and hash based on links alone, and
 * builds toString by placing links between two decoded strings. The companion's decode copies a
 * range of a shared char table, then optionally unpacks it with per-char flags, rotates, reverses
 * and subtracts a shift, always in that order.
 */
package com.galleza.lovemoons.util

import android.content.ClipDescription
import android.webkit.URLUtil

data class DefaultRouteActionBean(val links: String) : ActionParamBean {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else other is DefaultRouteActionBean && links == other.links
    }

    override fun hashCode(): Int {
        return links?.hashCode() ?: 0
    }

    override fun toString(): String {
        return decode(intArrayOf(), URLUtil.isNetworkUrl("http://"), byteArrayOf()).intern() + links +
                decode(intArrayOf(), !ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern() }

    companion object {
        private val encodedChars: CharArray = charArrayOf()

        // params holds offset, length, shift and rotation into encodedChars
        private fun decode(params: IntArray, reverse: Boolean, flags: ByteArray?): String {
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            // offset plus length must stay within encodedChars, otherwise arraycopy throws.
            System.arraycopy(encodedChars, offset, chars, 0, length)
            if (flags != null) {
                val unpacked = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (flags[i] == 1.toByte()) {
                        // Each char becomes twice its value plus the flag minus the previous
                        // output, e.g. 50 with flag 1 after 40 gives 61, so chars must be built in
                        // order.
                        unpacked[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[i]
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Moves the first rotation chars to the end, e.g. "abcde" with rotation 2 becomes
                // "cdeab"; rotation above length makes split negative and arraycopy throws.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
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
                    // Subtracts params[2], the same value as shift, from every char.
                    chars[i] = (chars[i].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
