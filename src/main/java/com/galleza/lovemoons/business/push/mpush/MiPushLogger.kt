/*
 * Adapts the push SDK's LoggerInterface so that its tag and log messages reach IKLog, each under a
 * decoded label. The decoder copies a slice of the shared encodedChars table, using the offset and
 * length in its spec array. It can then unpack, rotate, reverse and shift that slice, always in
 * that order. Every method steps the two companion counters from each other modulo 128, and a
 * step's parity picks the IKLog overload or a branch.
 */
package com.galleza.lovemoons.business.push.mpush

import android.text.TextUtils
import android.view.Gravity
import android.webkit.URLUtil

import com.quavatro.ingkee.logger.IKLog
import com.xiaomi.channel.commonutils.logger.LoggerInterface

class MiPushLogger internal constructor() : LoggerInterface {

    override fun setTag(tag: String) {
        val step = counter + 73
        nextCounter = step % 128
        // An odd step uses the two-argument overload and an even step adds a trailing null. With
        // counter at 0 the step is 73, so the two-argument form runs.
        if (step % 2 != 0) {
            IKLog.d(decodeString(intArrayOf(), !TextUtils.isGraphic(""), byteArrayOf()).intern(), tag)
        } else {
            IKLog.d(decodeString(intArrayOf(), !TextUtils.isGraphic(""), byteArrayOf()).intern(), tag, null)
        }
    }

    override fun log(content: String) {
        val step = counter + 115
        nextCounter = step % 128
        if (step % 2 != 0) {
            IKLog.d(decodeString(intArrayOf(), URLUtil.isFileUrl("file://"), byteArrayOf()).intern(), content)
        } else {
            IKLog.d(decodeString(intArrayOf(), URLUtil.isFileUrl("file://"), byteArrayOf()).intern(), content, null)
        }
    }

    override fun log(content: String, t: Throwable) {
        val step = counter + 89
        nextCounter = step % 128
        // Only the throwable's message is logged, not its stack trace.
        IKLog.d(decodeString(intArrayOf(), !Gravity.isHorizontal(0), byteArrayOf()).intern(), content, t.message)
        val nextStep = counter + 67
        nextCounter = nextStep % 128
        if (nextStep % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    companion object {
        // Rolling counters that steer the obfuscated control flow.
        private var counter = 0
        private var nextCounter = 1

        /**
         * The decoder reads slices of this table by offset and never writes to it.
         */
        private var encodedChars = charArrayOf()

        // Decodes an obfuscated string literal.
        private fun decodeString(spec: IntArray, reverse: Boolean, bits: ByteArray?): String {
            val step = counter + 111
            nextCounter = step % 128
            var index = 0
            // The spec array holds the offset, the length, the value to subtract, the rotation
            // count and, at index 4, the right-shift amount.
            val offset = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotate = spec[3]
            var chars = CharArray(length)
            System.arraycopy(encodedChars, offset, chars, 0, length)
            if (bits != null) {
                val unpacked = CharArray(length)
                var previous = '\u0000'
                for (k in 0 until length) {
                    // Each output char is twice the packed char, plus 1 where the bit is 1, minus
                    // the previous output char. For example, packed 5 with bit 1 and previous 3
                    // gives 10 + 1 - 3 = 8.
                    if (bits[k].toInt() != 1) {
                        unpacked[k] = ((chars[k].code shl 1) - previous.code).toChar()
                    } else {
                        val bitStep = nextCounter + 15
                        counter = bitStep % 128
                        unpacked[k] = ((chars[k].code shl 1) + 1 - previous.code).toChar()
                    }
                    previous = unpacked[k]
                }
                chars = unpacked
            }
            // Rotates left by rotate places: with length 5 and rotate 2, "abcde" becomes "cdeab".
            if (rotate > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotate
                System.arraycopy(copy, 0, chars, split, rotate)
                System.arraycopy(copy, rotate, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (k in 0 until length) {
                    reversed[k] = chars[length - k - 1]
                }
                chars = reversed
            }
            if (shift > 0) {
                while (index < length) {
                    val loopStep = counter + 37
                    nextCounter = loopStep % 128
                    // counter is fixed inside this loop, so every pass takes one branch. The odd
                    // branch subtracts spec[2] from each char, so code 70 with shift 3 becomes 67.
                    if (loopStep % 2 == 0) {
                        chars[index] = (chars[index].code ushr spec[4]).toChar()
                        index += 30
                        continue
                    }
                    chars[index] = (chars[index].code - spec[2]).toChar()
                    index++
                }
            }
            return String(chars)
        }
    }
}
