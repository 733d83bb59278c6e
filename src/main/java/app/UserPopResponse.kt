/*
 * Holds a Gson-mapped response saying whether a user popup should be shown and which users it
 * lists. Gson fills the two private fields from the need_pop and users keys, and callers read them
 * through isNeedPop and getUsers. equals and hashCode compare and combine both fields. toString
 * places them between strings that the companion's decode helper rebuilds from a shared character
 * table.
 */
package app

import android.security.KeyChain
import android.telephony.PhoneNumberUtils
import android.webkit.URLUtil
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.common.plugin.model.UserModel

class UserPopResponse {

    @SerializedName("need_pop")
    private var needPop = 0

    @SerializedName("users")
    private var users: List<UserModel>? = null

    fun getUsers(): List<UserModel>? {
        val i = index + 89
        nextIndex = i % 128
        val result = users
        val i2 = nextIndex + 97
        index = i2 % 128
        return result
    }

    fun isNeedPop(): Boolean {
        val i = nextIndex + 51
        index = i % 128
        if (needPop != 1) {
            return false
        }
        val i2 = nextIndex + 123
        index = i2 % 128
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            val i = nextIndex + 15
            index = i % 128
            if (i % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            if (other is UserPopResponse) {
                val i1 = nextIndex + 101
                index = i1 % 128
                val response = other
                if (i1 % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                // The lists are compared with their own equals, so equal user lists in the same
                // order match, and two null lists also match.
                if (needPop == response.needPop && users == response.users) {
                    return true
                }
            }
            val i2 = index + 103
            nextIndex = i2 % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val i = nextIndex + 109
        index = i % 128
        var usersHash = 0
        val users = users
        if (users != null) {
            val i1 = index + 31
            nextIndex = i1 % 128
            usersHash = users.hashCode()
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }
        // A null list counts as 0, so needPop 1 with no users hashes to 31.
        return needPop * 31 + usersHash
    }

    override fun toString(): String {
        val text = decode(intArrayOf(), !URLUtil.isContentUrl("content:"), byteArrayOf()).intern() +
            needPop +
            decode(intArrayOf(), !KeyChain.isKeyAlgorithmSupported(""), byteArrayOf()).intern() +
            users +
            decode(intArrayOf(), PhoneNumberUtils.isEmergencyNumber(""), byteArrayOf()).intern()
        val i = nextIndex + 3
        index = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    companion object {
        private var index = 0
        private var nextIndex = 1
        private val alphabet = charArrayOf()

        /**
         * Rebuilds a string from a slice of [alphabet]: [array] holds start, length,
         * offset and rotation; [bytes] marks the odd characters of the delta encoding.
         */
        private fun decode(array: IntArray, reverse: Boolean, bytes: ByteArray?): String {
            val i = index + 3
            nextIndex = i % 128
            val start = array[0]
            val length = array[1]
            val offset = array[2]
            val rotation = array[3]

            // Copies length characters of the table starting at start; a range past the end of the
            // table makes arraycopy throw.
            var resultArray = CharArray(length)
            System.arraycopy(alphabet, start, resultArray, 0, length)

            if (bytes != null) {
                val temp = CharArray(length)
                var previousLetter = '\u0000'
                for (j in 0 until length) {
                    val k = index + 71
                    nextIndex = k % 128
                    // Each output character is twice the stored code minus the previous output,
                    // plus 1 when the marker byte is 1. For example, a stored code of 50 after a
                    // previous output of 0, with marker 1, gives 101.
                    if (bytes[j].toInt() == 1) {
                        temp[j] = ((resultArray[j].code shl 1) + 1 - previousLetter.code).toChar()
                    } else {
                        temp[j] = ((resultArray[j].code shl 1) - previousLetter.code).toChar()
                    }
                    previousLetter = temp[j]
                }
                val k = index + 79
                nextIndex = k % 128
                resultArray = temp
            }

            // Rotates left by rotation places. For length 5 and rotation 2, the first two
            // characters move to the last two slots and the other three shift to the front.
            if (rotation > 0) {
                val temp = CharArray(length)
                System.arraycopy(resultArray, 0, temp, 0, length)
                val k = length - rotation
                System.arraycopy(temp, 0, resultArray, k, rotation)
                System.arraycopy(temp, rotation, resultArray, 0, k)
            }

            if (reverse) {
                val temp = CharArray(length)
                for (j in 0 until length) {
                    temp[j] = resultArray[length - j - 1]
                }
                resultArray = temp
            }

            if (offset > 0) {
                for (j in 0 until length) {
                    // Shifts every character down by the offset, which comes from the same array
                    // as start and length.
                    resultArray[j] -= array[2]
                }
            }

            return String(resultArray)
        }
    }
}
