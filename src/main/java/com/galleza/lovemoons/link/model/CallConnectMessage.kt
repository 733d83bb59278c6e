/*
 * Builds a LinkMessage from text that buildText unpacks from ints. Each pair of ints is split into
 * four 16-bit chars, run through BlockCipher.process with a copy of cipherKey and written back in
 * order. The result is then cut to the requested length.
 */
package com.galleza.lovemoons.link.model

import android.view.View
import o.BlockCipher
/**
 * makeMeasureSpec(0, 0) gives 0, so the requested length is 11; the empty array makes buildText
 * return before any decoding.
 */
class CallConnectMessage : LinkMessage(buildText(intArrayOf(), 11 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()) {
    companion object {
        private var cipherKey: IntArray = intArrayOf()

        // Counters that steer which branch the decoder takes.
        private var flowBase = 0
        private var flowState = 1

        // Decodes an obfuscated text packed two characters per int.
        private fun buildText(packed: IntArray, length: Int): String {
            if (packed.isEmpty()) return ""
            val block = CharArray(4)
            // Each int yields two chars, so 4 ints give 8; packed must hold an even count, because
            // index + 1 is read.
            val chars = CharArray(packed.size shl 1)
            // The cipher works on a copy, so cipherKey itself is left untouched by this call.
            val roundKey = cipherKey.clone()
            var index = 0
            while (index < packed.size) {
                block[0] = (packed[index] shr 16).toChar()
                block[1] = packed[index].toChar()
                block[2] = (packed[index + 1] shr 16).toChar()
                block[3] = packed[index + 1].toChar()
                BlockCipher.process(block, roundKey, false)
                val out = index shl 1
                chars[out] = block[0]
                chars[out + 1] = block[1]
                chars[out + 2] = block[2]
                chars[out + 3] = block[3]
                index += 2
                flowState = (flowBase + 7) % 128
            }
            val text = String(chars, 0, length)
            val step = flowBase + 19
            flowState = step % 128
            // flowBase is never assigned, so step is 19, which is odd, and the text is returned.
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return text
        }
    }
}
