/*
 * Carries a user id and a do-not-disturb flag as a request parameter, with uid taken from
 * UserManager when it is not given. Its toString places both values between text pieces that the
 * companion's decode builds from char arrays using CharDecoder and four fixed keys.
 */
package com.galleza.lovemoons.model

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.CharDecoder
import common.UserManager

data class ApiCommonUserStateParam(
    val uid: Int = UserManager.getInstance().userId(),
    val dont_disturb: Int
) : ProguardKeep {

    override fun toString(): String {
        return decode(charArrayOf()).intern() + uid + decode(charArrayOf()).intern() + dont_disturb + decode(charArrayOf()).intern()
    }

    companion object {
        private const val FIRST_KEY = '\u9a13'
        private const val SECOND_KEY = '\uf8c6'
        private const val THIRD_KEY = '\ud98b'
        private const val FOURTH_KEY = '\u79e5'

        // Decodes the text two chars at a time; the first decoded char holds the text length.
        private fun decode(encoded: CharArray): String {
            val decoded = CharArray(encoded.size)
            val pair = CharArray(2)
            var index = 0
            while (index < encoded.size) {
                pair[0] = encoded[index]
                // Pairs are read without a bounds check, so the encoded array must have an even
                // length.
                pair[1] = encoded[index + 1]
                CharDecoder.decode(pair, FIRST_KEY, SECOND_KEY, THIRD_KEY, FOURTH_KEY)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // The length stored in decoded[0] must be at most size minus one, or the String
            // constructor throws.
            return String(decoded, 1, decoded[0].code)
        }
    }
}
