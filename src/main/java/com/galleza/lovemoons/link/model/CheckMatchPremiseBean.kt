/*
 * Holds the fields of a response: an error code, an error message and a MatchPremiseBean. toString
 * places the fields between four strings decoded from char arrays.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.base.utils.ProguardKeep

data class CheckMatchPremiseBean(
    val dm_error: Int,
    val error_msg: String,
    val data: MatchPremiseBean
) : ProguardKeep {
    override fun toString(): String {
        return "${(decode(charArrayOf()) as java.lang.String).intern()}$dm_error${(decode(charArrayOf()) as java.lang.String).intern()}$error_msg${(decode(
                            charArrayOf()
                        ) as java.lang.String).intern()}$data${(decode(charArrayOf()) as java.lang.String).intern()}"
    }
    private companion object {
        /**
         * Only the low 32 bits of this key reach the xor, and the cast back to Char keeps only the
         * low 16 bits of the result.
         */
        private const val key: Long = 2599953172268006702L
        // The first char is the seed; each following char is xor-ed with its position times the seed and the key.
        private fun decode(cArr: CharArray): String {
            // The array needs at least one char for the seed. The char at index 1 is xor-ed with
            // seed times 2, so a seed of 3 gives 6.
            val seed: Char = cArr[0]
            val copyOfRange: CharArray = cArr.copyOfRange(1, cArr.size)
            for (index in copyOfRange.indices) {
                copyOfRange[index] = (copyOfRange[index].code xor ((index + 1) * seed.code) xor key.toInt()).toChar()
            }
            return String(copyOfRange)
        }
    }
}
