/*
 * Carries a peer id and a stick value under the JSON names peer_id and stick, and its toString
 * splices decoded text parts around both values.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.StringCipher
data class ApiV2MessageStickParam(
        @SerializedName("peer_id") val userId: Int,
        @SerializedName("stick") val stick: Int
) : ProguardKeep {

    // The text parts of the description are stored encrypted.
    override fun toString(): String =
            decode(charArrayOf()).intern() + userId +
                    decode(charArrayOf()).intern() + stick +
                    decode(charArrayOf()).intern()

    companion object {
        private val key = 2248855788068594367L
        private fun decode(cs: CharArray): String {
            val chars = StringCipher.decrypt(key, cs)
            // Each character from index 4 on is XORed with chars[i % 4] and with (i - 4) × key, so
            // i = 5 uses chars[1] and the key once; the first four characters only feed this step.
            for (i in 4 until chars.size) {
                chars[i] = (chars[i].toLong() xor chars[i % 4].toLong() xor (i - 4).toLong() * key).toChar()
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
