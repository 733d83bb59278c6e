/*
 * VideoCallCancelMessage is a LinkMessage whose type and content strings are produced at
 * construction by the companion decoder and interned. The decoder passes the input and a fixed
 * long key to CharCipher.decode. It then XORs each remaining char with one of the first four chars
 * and a multiple of the key.
 */
package com.galleza.lovemoons.link.model

import o.CharCipher as StringKeys

class VideoCallCancelMessage : LinkMessage(type = decode(charArrayOf()).intern(), content = decode(charArrayOf()).intern()) {
    companion object {
        // Control-flow counters
        private var state = 0
        private var key = 4736242284309007261L
        private var counter = 1

        // Decodes an encrypted string
        private fun decode(encoded: CharArray): String {
            state = (counter + 77) % 128
            val response = StringKeys.decode(key, encoded)
            var trigger = if (state.rem(2) != 0) 3 else 4
            counter = (state + 105) % 128
            counter.rem(2)
            while (trigger < response.size) {
                counter = (state + 95) % 128
                counter.rem(2)
                val value = response[trigger].toLong() xor response[trigger % 4].toLong() xor ((trigger - 4) * key)
                response[trigger] = value.toChar()
                trigger++
            }
            // The result skips the four leading chars, so response must hold at least four chars
            // or the String constructor throws.
            return String(response, 4, response.size - 4)
        }
    }
}
