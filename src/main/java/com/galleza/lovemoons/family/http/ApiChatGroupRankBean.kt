/*
 * Holds a total and a list of SimpleFamily entries read from JSON, with the list taken from the
 * "familys" key and empty by default. toString joins the total and the list with three text
 * pieces, and decode builds each piece from the shared character table. Both methods update the
 * two companion counters, and the counter values left by earlier calls decide which bit value adds
 * one in decode's mixing step.
 */
package com.galleza.lovemoons.family.http

import android.content.ClipDescription
import android.mtp.MtpConstants
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupRankBean(
    val total: Int,
    @SerializedName("familys") val list: List<SimpleFamily> = emptyList()
) : ProguardKeep {

    override fun toString(): String {
        // The third piece passes null bits, so it skips the mixing step, and TextUtils.isEmpty("")
        // is true, so that piece is reversed.
        val str = decode(intArrayOf(), MtpConstants.isAbstractObject(0), byteArrayOf()).intern() +
                total +
                decode(intArrayOf(), ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern() +
                list +
                decode(intArrayOf(), TextUtils.isEmpty(""), null).intern()
        decodeCounter = (lotteryCounter + 117) % 128
        return str
    }
    /**
     * These are shared by every instance and every call, so the result of decode depends on
     * earlier calls through these counters.
     */
    private companion object {
        private var lotteryCounter = 0
        private var decodeCounter = 1
        private var numChars = charArrayOf()
    }

    // Decodes an encoded string constant from the shared character table.
    private fun decode(
        decode: IntArray,
        reverse: Boolean,
        bits: ByteArray?
    ): String {
        // This stays fixed for the whole call: from the starting decodeCounter of 1 it gives 72,
        // so the loop's counter becomes 81, which is odd.
        lotteryCounter = (decodeCounter + 71) % 128
        // The four header ints give the table offset, the length, a value subtracted from each
        // char and a rotation amount, so the array needs at least four ints.
        val offset = decode[0]
        val length = decode[1]
        val delta = decode[2]

        val range = decode[3]
        var chars = CharArray(length).also { System.arraycopy(numChars, offset, it, 0, length) }

        if (bits != null) {

            val mixed = CharArray(length)

            var sv = 0.toChar()
            var index = 0
            while (index < length) {
                decodeCounter = (lotteryCounter + 9) % 128
                // which bit value adds one depends on the counter's parity
                val addOne = if (decodeCounter % 2 != 0) bits[index].toInt() == 1 else bits[index].toInt() == 0
                // Each output char is twice the input char, plus one if selected, minus the
                // previous output: 'A' (65) after 0 with one added gives 131.
                sv = if (addOne) {
                    (chars[index].toInt() shl 1) + 1 - sv.toInt()
                } else {
                    (chars[index].toInt() shl 1) - sv.toInt()
                }.toChar()
                mixed[index] = sv
                decodeCounter = (lotteryCounter + 33) % 128
                index++
            }
            chars = mixed
        }
        // Rotates left by range: with length 5 and range 2, "abcde" becomes "cdeab".
        if (range > 0) {
            decodeCounter = (lotteryCounter + 49) % 128
            val rest = length - range
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            System.arraycopy(copy, 0, chars, rest, range)
            System.arraycopy(copy, range, chars, 0, rest)
        }
        if (reverse) {
            val reversed = CharArray(length)
            var index = 0
            while (index < length) {
                reversed[index] = chars[length - index - 1]
                index++
            }

            chars = reversed
        }
        // This runs last, after mixing, rotation and reversal: with delta 3, 'd' (100) becomes 'a'
        // (97).
        if (delta > 0) {
            var from = 0
            val to = length
            while (from < to) {
                chars[from] = (chars[from].toInt() - delta).toChar()
                from++
            }
        }
        return String(chars)
    }
}
