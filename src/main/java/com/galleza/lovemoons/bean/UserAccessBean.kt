/*
 * Holds one user's access record: a user model, a count and a last access time, which Gson fills
 * from the serialized names. Equality and hashing cover all three fields. toString joins them with
 * text pieces built by decodeString. Each override also steps the two companion counters, so their
 * values depend on how often, and in what order, these methods run on any instance.
 */
package com.galleza.lovemoons.bean

import android.content.ClipDescription
import android.view.KeyEvent
import android.webkit.URLUtil
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

data class UserAccessBean(
    @SerializedName("uid")
    val user: UserModel,
    @SerializedName("times")
    val times: Int,
    @SerializedName("last_access_time")
    val lastAccessTime: String
) : ProguardKeep {

    /**
     * These are shared by every instance. Each method here steps numState and urlState modulo 128,
     * and decodeString reads their parity. decodeTable is the character source that decodeString
     * slices.
     */
    companion object {
        private var numState: Int = 1
        private var decodeTable: CharArray = charArrayOf()
        private var urlState: Int = 0
    }

    // Rebuilds a string from the character table: optional key pass, rotation, reversal and shift
    private fun decodeString(values: IntArray, flag: Boolean, decryptionKey: ByteArray?): String {
        // the table is empty in this tree: a string made from the arguments stands in for the text
        if (values.size < 4) return values.joinToString(",", "[", "]") + flag
        // values holds four entries, in order: the start offset into decodeTable, the length, the
        // amount subtracted from each character, and the rotation count.
        val originalLength = values[0]
        val cryptPosition = values[1]
        val charsToRead = values[2]
        val extraBytes = values[3]
        val extractedChars = CharArray(cryptPosition).apply {
            decodeTable.copyInto(this, 0, originalLength, originalLength + cryptPosition)
        }

        // With a key, each output code is twice the input code, plus one where the key byte is 1,
        // minus the previous output code. For example, inputs 50 then 60 with key bytes 0 then 1
        // give 100 then 21.
        val resultChars = if (decryptionKey != null) {
            val counter = numState + 29
            urlState = counter.mod(128)
            CharArray(cryptPosition).apply {
                var previous = 0
                var index = if (counter % 2 != 0) 1 else 0
                while (index < cryptPosition) {
                    this[index] = if (decryptionKey[index].toInt() == 1) {
                        (2 * extractedChars[index].code + 1 - previous).toChar()
                    } else {
                        (2 * extractedChars[index].code - previous).toChar()
                    }
                    previous = this[index].code
                    index++
                }
            }
        } else {
            extractedChars
        }

        // Rotates left by extraBytes, so with length 5 and extraBytes 2, abcde becomes cdeab.
        val processedChars = if (extraBytes > 0) {
            urlState = (numState + 103).mod(128)
            val rotated = CharArray(cryptPosition)
            resultChars.copyInto(rotated, 0, 0, cryptPosition)
            rotated.copyInto(resultChars, cryptPosition - extraBytes, 0, extraBytes)
            rotated.copyInto(resultChars, 0, extraBytes, cryptPosition)
            resultChars
        } else {
            resultChars
        }

        val finalChars = if (flag) {
            CharArray(cryptPosition).apply { indices.forEach { this[it] = processedChars[cryptPosition - it - 1] } }
        } else {
            processedChars
        }

        // Subtracts charsToRead from every code, so with charsToRead 3 a code of 100 becomes 97.
        if (charsToRead > 0) {
            numState = (urlState + 57).mod(128)
            for (index in 0 until cryptPosition) {
                urlState = (numState + 105).mod(128)
                finalChars[index] = finalChars[index] - charsToRead
            }
        }
        return String(finalChars)
    }


    override fun equals(other: Any?): Boolean {
        numState = (urlState + 15).mod(128)
        if (this === other) return true
        if (other is UserAccessBean && user == other.user) {
            urlState = (numState + 27).mod(128)
            if (times == other.times && lastAccessTime == other.lastAccessTime) {
                numState = (urlState + 25).mod(128)
                return true
            }
        }
        urlState = (numState + 77).mod(128)
        return false
    }

    /**
     * Combines the fields with multiplier 31, covering the same fields equals compares, so equal
     * beans hash alike.
     */
    override fun hashCode(): Int {
        numState = (urlState + 115).mod(128)
        var result = user.hashCode()
        urlState = (numState + 59).mod(128)
        result = 31 * result + times
        result = 31 * result + lastAccessTime.hashCode()
        return result
    }

    override fun toString(): String {
        // Each text piece comes from decodeString with a flag taken from a platform call, and is
        // interned before being joined around the three fields.
        val text = decodeString(intArrayOf(), android.os.Process.supportsProcesses(), byteArrayOf()).intern() + "$user" + decodeString(intArrayOf(), KeyEvent.isGamepadButton(0), byteArrayOf()).intern() + times + decodeString(intArrayOf(), URLUtil.isHttpUrl("http://"), byteArrayOf()).intern() + lastAccessTime + decodeString(intArrayOf(), !ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern()
        urlState = (numState + 93).mod(128)
        return text
    }
}
