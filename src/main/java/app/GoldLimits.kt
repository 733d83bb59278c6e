/*
 * Holds four integer gold limits whose JSON keys are set by Gson's SerializedName, with each
 * defaulting to 0 in the constructor. It gives them value equality, a matching hash and a text
 * form whose labels are built at runtime by the companion's decode helper through CharCipher.
 */
package app

import o.CharCipher
import com.google.gson.annotations.SerializedName

class GoldLimits(
    @SerializedName("max_single_golds") val maxSingleGolds: Int = 0,
    @SerializedName("max_num") val maxNum: Int = 0,
    @SerializedName("least_single_golds") val leastSingleGolds: Int = 0,
    @SerializedName("max_golds") val maxGolds: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoldLimits) return false
        // All four fields must match; they are compared in a different order from the declaration.
        if (maxGolds != other.maxGolds || maxNum != other.maxNum) return false
        if (maxSingleGolds != other.maxSingleGolds) return false
        return leastSingleGolds == other.leastSingleGolds
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 and lets Int overflow wrap; for example, all fields
        // 1 gives ((32*31+1)*31+1) = 30784.
        return ((maxGolds * 31 + maxNum) * 31 + maxSingleGolds) * 31 + leastSingleGolds
    }

    override fun toString(): String {
        // Labels are interleaved with maxGolds, maxNum, maxSingleGolds and leastSingleGolds in
        // that order.
        return decode(charArrayOf()).intern() +
            maxGolds + decode(charArrayOf()).intern() + maxNum +
            decode(charArrayOf()).intern() + maxSingleGolds + decode(charArrayOf()).intern() + leastSingleGolds +
            decode(charArrayOf()).intern()
    }

    companion object {
        private val decodeKey = -4239259055155025316L

        private var decodeValue = 0
        private var seedA = 1

        // Decodes an obfuscated string; the first four chars of the result are skipped
        private fun decode(encodedString: CharArray): String {
            var seed = decodeValue + 91
            seedA = seed % 128

            var chars =
                if (seed%2 == 0) {
                    CharCipher.decode(decodeKey,encodedString)
                } else {
                    CharCipher.decode(decodeKey,encodedString)
            }

            // With decodeValue at 0, seed is 91, which is odd, so j starts at 4 and the first four
            // chars stay untouched.
            var j=3

            if (seed % 2 != 0) {
                j = 4
            }

            while (j<chars.size) {
                // This seed is 21, which is odd, so every pass takes the else branch and steps j
                // by one.
                seed = decodeValue + 21
                seedA = seed % 128

                if (seed % 2 == 0) {
                    chars[j] = ((chars[j].code.toLong() xor chars[j + 4].code.toLong()) + ((j % 5).toLong() and decodeKey)).toInt().toChar()
                    j+=25
                }
                else {
                    chars[j] = (chars[j].code.toLong() xor chars[j%4].code.toLong() xor ((j-4).toLong() * decodeKey)).toInt().toChar()
                    ++j
                }
            }
            // Needs at least four chars, or the String constructor throws on a negative count.
            return String(chars,4,chars.size-4)
        }
    }
}
