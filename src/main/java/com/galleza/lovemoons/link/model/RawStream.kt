/*
 * RawStream wraps a JSONObject as a PortState and returns it unchanged through data. Its companion
 * holds a private routine that builds a string by copying a slice of the shared char table and
 * transforming it in fixed stages. The stages run in this order: an optional bit-driven expansion,
 * a left rotation, a reversal, and finally subtracting a shift from every char. Changing the order
 * of the stages changes the output.
 */
package com.galleza.lovemoons.link.model

import org.json.JSONObject

class RawStream(private val rawData: JSONObject) : PortState() {

    /**
     *  get raw data
     */
    val data: JSONObject
        get() = rawData

    companion object {
        // Control-flow counters
        private var state = 1
        private var counter = 0
        private var table = charArrayOf()

        // Decodes a string from the character table
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // params must hold at least four entries: start offset, length, shift and rotation.
            // start + length must fit inside table, or System.arraycopy throws.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            val source = table
            var chars = CharArray(length)
            System.arraycopy(source, start, chars, 0, length)
            if (bits != null) {
                state = (counter + 101) % 128
                val expanded = CharArray(length)
                var index = if (state % 2 == 0) 1 else 0
                var previous = '\u0000'
                while (index < length) {
                    if (bits[index].toInt() == 1) {
                        counter = (state + 99) % 128
                        // Each output char is twice the input char, plus one when the bit is set,
                        // minus the previous output char. For example, input 98 with previous 100
                        // and bit 1 gives 196 + 1 - 100 = 97.
                        expanded[index] = ((chars[index].toInt() shl 1) + 1 - previous.toInt()).toChar()
                    } else {
                        expanded[index] = ((chars[index].toInt() shl 1) - previous.toInt()).toChar()
                    }
                    previous = expanded[index]
                    index++
                }
                chars = expanded
            }
            if (rotation > 0) {
                counter = (state + 111) % 128
                counter.rem(2)
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Rotation moves the first rotation chars to the end. With length 5 and rotation
                // 2, abcde becomes cdeab.
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                var index = 0
                while (index < length) {
                    reversed[index] = chars[(length - index) - 1]
                    index++
                }
                chars = reversed
            }
            if (shift > 0) {
                var index = 0
                while (index < length) {
                    // This subtracts params[2], which is the same value as shift.
                    chars[index] = (chars[index].toInt() - params[2]).toChar()
                    index++
                }
            }
            return String(chars)
        }
    }
}
