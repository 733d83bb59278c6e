/*
 * Supplies a started HandlerThread whose name is rebuilt at runtime from a character table. invoke
 * delegates to createThread, which passes fixed arguments to decodeString, interns the resulting
 * name, then starts the thread and returns it.
 */
package com.galleza.lovemoons.voice

import android.os.HandlerThread
import android.webkit.URLUtil

internal object RecorderThreadLambda : Function0<HandlerThread> {

    private val table = CharArray(0)

    override fun invoke(): HandlerThread {
        return createThread()
    }

    fun createThread(): HandlerThread {
        val thread = HandlerThread(decodeString(intArrayOf(), !URLUtil.isDataUrl("data:"), byteArrayOf()).intern())
        // Starting the thread here lets callers use its looper at once, since getLooper on a
        // thread that is not alive returns null.
        thread.start()
        return thread
    }

    // Rebuilds a string from the character table; params holds offset, length, shift and rotation
    private fun decodeString(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
        var index = 0
        val offset = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var chars = CharArray(length)
        System.arraycopy(table, offset, chars, 0, length)
        // When bits is given, each char becomes twice its stored code minus the previous decoded
        // code, plus one where the bit is 1: stored 50, previous 40, bit 1 gives 61.
        if (bits != null) {
            val decoded = CharArray(length)
            var previous = '\u0000'
            for (position in 0 until length) {
                if (bits[position].toInt() == 1) {
                    decoded[position] = ((chars[position].code shl 1) + 1 - previous.code).toChar()
                } else {
                    decoded[position] = ((chars[position].code shl 1) - previous.code).toChar()
                }
                previous = decoded[position]
            }
            chars = decoded
        }
        // Moves the first rotation chars to the end: length 5 and rotation 2 turn abcde into
        // cdeab.
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        if (reverse) {
            val reversed = CharArray(length)
            for (position in 0 until length) {
                reversed[position] = chars[length - position - 1]
            }
            chars = reversed
        }
        // The shift is subtracted last, after rotation and reversal.
        if (shift > 0) {
            while (index < length) {
                chars[index] = chars[index] - params[2]
                index++
            }
        }
        return String(chars)
    }

}
