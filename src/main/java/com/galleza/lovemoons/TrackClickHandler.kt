/*
 * Handles a click on a feed item. It builds a ChatClickHomeTrack, binds the card's bean to it and
 * sends it, updating two counters modulo 128 around the send. decodeTail copies a slice out of the
 * companion's char table. It then applies, in this order, an optional chained mask step, a left
 * rotation, an optional reversal and a subtraction from each char.
 */
package com.galleza.lovemoons

import android.view.View
import android.webkit.URLUtil

import com.galleza.lovemoons.bean.VoiceCardFeedBean
import com.galleza.lovemoons.track.ChatClickHomeTrack

class TrackClickHandler(private val feedBean: VoiceCardFeedBean) : (View, Int) -> Unit {
    override fun invoke(view: View, pos: Int) {
        counterB = (counterA + 103) % 128
        decodeTail(IntArray(0), URLUtil.isDataUrl("data:"), ByteArray(0))
        ChatClickHomeTrack().apply {
            bind(feedBean)
        }.send()
        counterA = (counterB + 71) % 128
        counterA = (counterB + 123) % 128
    }
    
    companion object {
        private var counterA = 1
        private var counterB = 0
        private val feedTable = CharArray(0)

        // Decodes a slice of the char table: optional mask pass, rotation, reversal and shift
        private fun decodeTail(data: IntArray, reverse: Boolean, mask: ByteArray?): String {
            var x: IntArray
            run {
                var array = data
                x = array
            }
            // The four ints are the start offset into feedTable, the slice length, the amount to
            // subtract and the rotation count, so data needs at least four entries.
            val table = x[0]
            val keyC = x[1]
            val keyA = x[2]
            val keyB = x[3]
            val tableLocal = TrackClickHandler.feedTable
            var chars: CharArray
            run {
                val size = keyC
                val array = CharArray(size)
                val source = tableLocal
                System.arraycopy(source, table, array, 0, size)
                chars = array
            }
            // Each output char depends on the previous output char y, so this step runs left to
            // right; mask needs at least keyC entries.
            if (mask != null) {
                counterA = (counterB + 97) % 128
                val chars1 = CharArray(keyC)
                run {
                    var i: Int
                    var y: Char
                    // The counter's parity picks the start: either index 1 with y = 1, which
                    // leaves chars1[0] as zero, or index 0 with y = 0.
                    if (counterA % 2 == 0) {
                        i = 1
                        y = '\u0001'
                    } else {
                        y = '\u0000'
                        i = 0
                    }
                    while (i < keyC) {
                        if ((mask.get(i)).toInt() == 1) {
                            counterB = (counterA + 35) % 128
                            if (counterB % 2 != 0) chars1[i] = ((chars[i].code - 0 - 1) % y.code).toChar()
                            else chars1[i] = ((chars[i].code shl 1) + 1 - y.code).toChar()
                        } else {
                            // With mask 0 and y = 0, 'A' (65) becomes 130.
                            chars1[i] = ((chars[i].code shl 1) - y.code).toChar()
                        }
                        y = chars1[i]
                        i++
                    }
                }
                chars = chars1
            }
            // Rotates left by keyB, which must not exceed keyC: "abcde" with keyB 2 becomes
            // "cdeab".
            if (keyB > 0) {
                val chars2 = CharArray(keyC)
                System.arraycopy(chars, 0, chars2, 0, keyC)
                System.arraycopy(chars2, 0, chars, keyC - keyB, keyB)
                System.arraycopy(chars2, keyB, chars, 0, keyC - keyB)
                counterA = (counterB + 63) % 128
            }
            // Reversing turns "cdeab" into "baedc".
            if (reverse) {
                val chars3 = CharArray(keyC)
                var i = 0
                while (i < keyC) {
                    counterA = (counterB + 101) % 128
                    chars3[i] = chars.get(keyC - i - 1)
                    i++
                    counterA = (counterB + 59) % 128
                }
                chars = chars3
            }
            // Subtracting a keyA of 1 turns 'b' into 'a'.
            if (keyA > 0) {
                counterA = (counterB + 95) % 128
                run {
                    var i = 0
                    while (i < keyC) {
                        chars.set(i, chars.get(i) - keyA)
                        i++
                    }
                }
            }
            return String(chars)
        }
    }
}
