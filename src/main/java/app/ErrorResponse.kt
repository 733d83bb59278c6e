/*
 * Holds an API error payload that Gson fills from the dm_error and error_msg JSON keys, and
 * exposes both values through getters. Equality and hashing both use the code and the message
 * together. toString joins decoded text fragments around the two values, using the companion's
 * unscramble routine.
 */
package app

import android.content.ClipDescription
import android.telephony.PhoneNumberUtils
import com.google.gson.annotations.SerializedName

class ErrorResponse {
    /**
     * Api接口返回的错误码
     */
    @SerializedName("dm_error")
    private var errorCode = 0

    /**
     * Api的错误信息
     */
    @SerializedName("error_msg")
    private var errorMsg: String? = null
    /**
     * Returns 0 when the JSON had no dm_error key, because 0 is the field's initial value.
     */
    fun getErrorCode(): Int {
        return errorCode
    }

    fun getErrorMsg(): String? {
        return errorMsg
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ErrorResponse) return false
        val that = o
        if (errorCode != that.errorCode) return false
        // A null message matches only another null message; otherwise plain string equality
        // decides.
        return if (errorMsg != null) errorMsg == that.errorMsg else that.errorMsg == null
    }

    override fun hashCode(): Int {
        var result = errorCode
        // Combines the two fields the same way equals compares them; for code 3 and a null message
        // the result is 31 * 3 + 0 = 93.
        result = 31 * result + if (errorMsg != null) errorMsg.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return (unscramble(IntArray(0), !PhoneNumberUtils.isReallyDialable('0'), ByteArray(0)) as java.lang.String).intern()+errorCode+(unscramble(IntArray(0), ClipDescription.compareMimeTypes("", ""), ByteArray(0)) as java.lang.String).intern()+errorMsg+(unscramble(IntArray(0), !PhoneNumberUtils.isDialable('0'), ByteArray(0)) as java.lang.String).intern()
    }

    companion object {
        /**
         * Source table that unscramble copies its slices from; it starts empty.
         */
        private var chars = charArrayOf()

        /**
         * Decodes a string from the packed character table: spec holds offset, length, shift and rotation.
         */
        private fun unscramble(spec: IntArray, reverse: Boolean, bits: ByteArray?): String {
            val offset = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var result = CharArray(length)
            System.arraycopy(chars, offset, result, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (bits[i].toInt() == 1) {
                        // Each output char is twice the stored char, plus the flag bit, minus the
                        // previous output char. For example, stored 40 with bit 1 after a previous
                        // 50 gives 80 + 1 - 50 = 31.
                        decoded[i] = ((result[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[i] = ((result[i].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[i]
                }
                result = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                // Rotates left by rotation: with length 5 and rotation 2, split is 3 and abcde
                // becomes cdeab.
                val split = length - rotation
                System.arraycopy(copy, 0, result, split, rotation)
                System.arraycopy(copy, rotation, result, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = result[length - i - 1]
                }
                result = reversed
            }
            if (shift > 0) {
                for (i in 0 until length) {
                    result[i] = (result[i].code - spec[2]).toChar()
                }
            }
            return String(result)
        }
    }
}
