package com.galleza.lovemoons.link.model

import com.google.gson.annotations.SerializedName
import o.NestedScrollView

/**
 * Charging message, charging timer
 */
data class LinkChargeMessage(
    val version: Long = 0L,

    /**
     * Remaining time.
     */
    @SerializedName("remaining_time") val timer: Int = -2,

    /**
     * Charging status of each user.
     */
    @SerializedName("list") val state: List<LinkUserState> = emptyList()
) : LinkMessage(type = decode(charArrayOf()).intern()) {

    override fun check(): Boolean = true

    companion object {
        private const val FIRST_KEY: Char = '\uecac'
        private const val SECOND_KEY: Char = '\ucf4b'
        private const val THIRD_KEY: Char = '\ud63c'
        private const val FOURTH_KEY: Char = '\u1f14'

        private fun decode(encoded: CharArray): String {
            val decoded = CharArray(encoded.size)
            val pair = CharArray(2)
            var index = 0
            // the text is decoded two characters at a time
            while (index < encoded.size) {
                pair[0] = encoded[index]
                pair[1] = encoded[index + 1]
                NestedScrollView.getNum(pair, FIRST_KEY, SECOND_KEY, THIRD_KEY, FOURTH_KEY)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // the first decoded character holds the length of the text
            return String(decoded, 1, decoded[0].code)
        }
    }
}
