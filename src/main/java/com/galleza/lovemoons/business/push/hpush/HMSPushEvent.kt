/*
 * Receives push-state and push-event callbacks from the push SDK's receiver base class and writes
 * each one to the debug log, with its labels built by the private decoder. Both callbacks and the
 * decoder step two shared counters in the companion object from each other, modulo 128. The parity
 * of each step picks a branch, so the path a call takes depends on the calls made before it.
 */
package com.galleza.lovemoons.business.push.hpush

import android.content.Context
import android.os.Bundle

import com.huawei.hms.support.api.push.PushReceiver
import com.quavatro.ingkee.logger.IKLog

class HMSPushEvent: PushReceiver() {

    override fun onPushState(context: Context?, state: Boolean) {
        IKLog.d(decodeString(charArrayOf()).intern() + context
                + decodeString(charArrayOf()).intern() + state)
        // With counter at 0 the step is 65, which is odd, so nothing is thrown and nextCounter
        // becomes 65.
        val step = counter + 65
        nextCounter = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onEvent(context: Context?, event: PushReceiver.Event?, extras: Bundle?) {
        IKLog.d(decodeString(charArrayOf()).intern()
                + context + decodeString(charArrayOf()).intern() + event
                + decodeString(charArrayOf()).intern() + extras)
        // This step is never tested, so onEvent only advances nextCounter (to 41 when counter is
        // 0).
        val step = counter + 41
        nextCounter = step % 128
    }

    companion object {
        // Rolling counters that steer the obfuscated control flow.
        private var counter = 0
        private var nextCounter = 1

        /**
         * The result is cut down by toInt and then toChar, so only the key's low 16 bits reach
         * each decoded char.
         */
        private const val DECODE_KEY = 3033115468394277158L

        // Decodes an obfuscated string literal.
        private fun decodeString(encoded: CharArray): String {
            if (encoded.isEmpty()) return String(encoded) // empty table: a string from its own argument, nothing decoded
            val step = nextCounter + 83
            counter = step % 128
            var index = 1
            val seed: Char
            val size: Int
            // With nextCounter at 1 the step is 84, which is even, so the first char becomes the
            // seed and the output is one char shorter than the input.
            if (step % 2 != 0) {
                seed = encoded[1]
                size = encoded.size shr 1
            } else {
                seed = encoded[0]
                size = encoded.size - 1
            }
            val decoded = CharArray(size)
            while (index < encoded.size) {
                val loopStep = nextCounter + 17
                counter = loopStep % 128
                // nextCounter does not change inside the loop, so every pass takes the same
                // branch. The even branch XORs each char with its position times the seed and then
                // with the key.
                if (loopStep % 2 == 0) {
                    decoded[index - 1] =
                        ((encoded[index].code xor (index * seed.code)).toLong() xor DECODE_KEY).toInt().toChar()
                    index++
                } else {
                    val mixed = (encoded[index].code or (index % seed.code)).toLong()
                    decoded[index - 1] = (mixed xor DECODE_KEY).toInt().toChar()
                    index += 86
                }
            }
            return String(decoded)
        }
    }
}
