/*
 * Carries one scale value, 3 by default, which Gson reads from the JSON key "scale"; equality and
 * hash use that value alone.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiResourceGiftBadgeBean(
    @SerializedName("scale")
    val scale: Int = 3
) : ProguardKeep {

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if (other is ApiResourceGiftBadgeBean) {
            scale == other.scale
        } else false
    }

    override fun hashCode(): Int {
        // The Int is its own hash, so instances with equal scale always hash alike.
        return scale
    }

    override fun toString(): String {
        return decode(charArrayOf()).intern() + scale + decode(charArrayOf()).intern()
    }

    companion object {
        private var key = -7901818858867079314L

        // Decrypts an encrypted string; the first char is the per-string seed.
        private fun decode(cs: CharArray): String {
            val c = cs[0]
            val cs1 = CharArray(cs.size - 1)
            var i2 = 1
            while (i2 < cs.size) {
                // Each later char is XORed with its index times the seed char, then with key, and
                // cut back to a char; for i2 = 1 the multiplier is the seed itself.
                cs1[i2 - 1] = ((cs[i2].code xor (i2 * c.code)).toLong() xor key).toInt().toChar()
                i2++
            }
            return String(cs1)
        }

    }
}
