/*
 * Holds the home-screen matching response that Gson maps from JSON: a cover list, the online and
 * shown matching-user counts, and optional display text. Its toString text comes from
 * decodeString, which passes the shared key and a char array to StringDecoder and unmasks the
 * result in place.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.StringDecoder
/**
 * @Description 首页在线匹配大客人数的返回
 */
data class HomeMatchResult constructor(
    @SerializedName("cover_list")
    val list: List<String>,
    @SerializedName("online_matching_user_numbers")
    val onlineNumbers: Int,
    @SerializedName("show_matching_user_numbers")
    val matchNumbers: Int,
    @SerializedName("show_text")
    val showText: String?
) : ProguardKeep {
    override fun toString(): String {

        // The four fields alternate with five decoded and interned strings.
        return "${decodeString(charArrayOf()).intern()}$list${decodeString(charArrayOf()).intern()}$onlineNumbers${decodeString(charArrayOf()).intern()}$matchNumbers${decodeString(charArrayOf()).intern()}$showText${decodeString(charArrayOf()).intern()}"
    }

    companion object {
        private var key: Long = 5851080945707045631L

        // Decodes an encrypted string: the first 4 chars are a header, the rest is unmasked with them and the key
        private fun decodeString(chars: CharArray): String {
            val decoded = StringDecoder.decode(key, chars)
            for (i in 4 until decoded.size) {
                // For example, at i = 4 the character is masked only by header char 0. At i = 5 it
                // also uses header char 1 and key once. The mask is cut to Int before the
                // conversion to Char.
                decoded[i] = (decoded[i].code.toLong() xor decoded[i % 4].code.toLong() xor ((i - 4) * key)).toInt().toChar()
            }
            // This needs at least 4 decoded chars. With fewer, the count is negative and the
            // String constructor throws.
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
