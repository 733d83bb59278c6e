/*
 * Holds a version id and an update time under the Gson names version_id and update_time, and
 * builds a readable text form of them. toString joins three pieces of text from decode with the
 * two values in field order. decode copies a slice of the shared table, then applies up to four
 * transforms in a fixed order: marker mixing, left rotation, reversal and key subtraction.
 */
package com.galleza.lovemoons.http

import android.content.res.Configuration
import android.webkit.URLUtil

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiV2MessageListParam(
    @SerializedName("version_id")
    val versionId: Long,
    @SerializedName("update_time")
    val updateTime: Long = System.currentTimeMillis()
) : ProguardKeep {
    @Override
    override fun toString(): String {
        // intern returns the pooled instance, so each call that yields equal text shares one
        // String.
        val prefix = decode(
            intArrayOf(),
            !Configuration.needNewResources(0, 0),
            byteArrayOf()
        ).intern()
        val prefixText = prefix
        val versionIdValue = versionId
        val withVersionId = prefixText + versionIdValue
        val afterVersionId = withVersionId
        val separator = decode(
            intArrayOf(),
            URLUtil.isJavaScriptUrl("javascript:"),
            byteArrayOf()
        ).intern()
        val withSeparator = afterVersionId + separator
        val beforeUpdateTime = withSeparator
        val updateTimeValue = updateTime
        val withUpdateTime = beforeUpdateTime + updateTimeValue
        val afterUpdateTime = withUpdateTime
        val suffix = decode(
            intArrayOf(),
            URLUtil.isNetworkUrl("http://"),
            byteArrayOf()
        ).intern()
        return afterUpdateTime + suffix
    }

    companion object {
        // Rebuilds an obfuscated string from a slice of the shared character table.
        private fun decode(param: IntArray, need: Boolean, marker: ByteArray?): String {
            // The header is laid out as slice offset, slice length, subtraction key, then rotation
            // count.
            val offset = param[0]
            val length = param[1]
            val key = param[2]
            val rightShift = param[3]
            val out = CharArray(length)
            table.copyInto(out, 0, offset, offset + length)
            if (marker != null) {
                var pre = 0
                val next = CharArray(length)
                for (i in 0 until length) {
                    val bit = marker[i].toInt() == 1
                    val value = out[i].code shl 1

                    // Each code is doubled, plus one when the marker byte is 1, minus the previous
                    // output code; codes 3,4 with markers 1,0 give 7, then 8-7=1.
                    val converted = if (bit) (value + 1 - pre) else (value - pre)
                    next[i] = converted.toChar()
                    pre = next[i].code
                }
                next.copyInto(out)
            }
            if (rightShift > 0) {
                val shift = rightShift

                // Rotates left by shift using a snapshot; for "abcde" with shift 2, the first copy
                // puts "ab" at index 3 and the second puts "cde" at index 0, giving "cdeab".
                val clone = out.copyOf()
                val restCount = length - shift
                clone.copyInto(out, restCount, 0, shift)
                clone.copyInto(out, 0, shift, shift + restCount)
            }
            if(need) {
                val after = CharArray(length)
                for (i in 0 until length) {
                    after[i] = out[length - i - 1]

                }
                after.copyInto(out)
            }
            if(key > 0) {
                for(i in 0 until length) {
                    val code = out[i].code
                    // Reads param[2], the same value as key; a code of 70 with key 3 becomes 67.
                    out[i] = (code - param[2]).toChar()
                }
            }
            return String(out)
        }

        private val table: CharArray = charArrayOf()
    }
}
