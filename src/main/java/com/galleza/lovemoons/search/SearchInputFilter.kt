/*
 * Screens text typed into the search dialog. Input is kept only when it is non-blank, contains
 * none of the strings built by decode, and has no match for the dialog's input pattern; anything
 * else is dropped. decode builds each string from a slice of charTable through optional bit
 * mixing, rotation, reversal and a character shift. Both decode and filter update the two
 * companion counters, which every filter shares.
 */
package com.galleza.lovemoons.search

import android.graphics.PixelFormat
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.webkit.URLUtil

class SearchInputFilter internal constructor(private val dialog: SearchUserDialog) : InputFilter {
    // Returning "" drops the typed text, returning null keeps it.
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Starts as the drop result, so every failed check falls through to return it; only the
        // final accepting branch switches it to null.
        var result: CharSequence? = ""
        // An empty source, as on a deletion, is blank and returns "", which replaces the range
        // with nothing and so leaves the deletion as it was.
        if (source != null && !source.isBlank()
            && !source.contains(decode(intArrayOf(), URLUtil.isHttpUrl("http://"), byteArrayOf()).intern())
        ) {
            val step = counterB + 111
            counterA = step % 128
            // The parity of step only picks which of two boolean arguments is passed to decode for
            // the second check.
            val passesSecondCheck = if (step % 2 == 0) {
                !source.contains(decode(intArrayOf(), TextUtils.isDigitsOnly("") xor false, byteArrayOf()).intern())
            } else {
                !source.contains(decode(intArrayOf(), !TextUtils.isDigitsOnly(""), byteArrayOf()).intern())
            }
            if (passesSecondCheck
                && !source.contains(decode(intArrayOf(), !URLUtil.isCookielessProxyUrl(null), byteArrayOf()).intern())
                && !source.contains(decode(intArrayOf(), PixelFormat.formatHasAlpha(0), byteArrayOf()).intern())
            ) {
                val nextStep = counterB + 75
                counterA = nextStep % 128
                if (!source.contains(decode(intArrayOf(), !URLUtil.isFileUrl("file://"), byteArrayOf()).intern())) {
                    // find() searches for a substring, so a pattern match anywhere in the source
                    // rejects it, not only a match of the whole text.
                    if (SearchUserDialog.getInputPattern(dialog).matcher(source).find()) {
                        val matchStep = counterB + 71
                        counterA = matchStep % 128
                        if (matchStep % 2 == 0) {
                            val trap = 60 / 0
                        }
                    } else {
                        val acceptStep = counterA + 57
                        counterB = acceptStep % 128
                        // null tells the framework to keep the source text exactly as typed.
                        result = null
                    }
                }
            }
        }
        return result
    }

    companion object {
        private var charTable: CharArray = charArrayOf()
        private var counterA: Int = 1
        private var counterB: Int = 0

        /**
         * ints holds offset, length, shift and rotation in that order. With an empty ints, the
         * method returns the text of reverse, "true" or "false", and skips every step below.
         */
        private fun decode(ints: IntArray, reverse: Boolean, bits: ByteArray?): String {
            val step = counterA + 25
            counterB = step % 128
            if (ints.isEmpty()) return reverse.toString() // the table is empty: a string made from the arguments
            val offset = ints[0]
            val length = ints[1]
            val shift = ints[2]
            val rotation = ints[3]
            var chars = CharArray(length)
            // Copies length chars starting at offset, so offset plus length must lie inside
            // charTable or arraycopy throws.
            System.arraycopy(charTable, offset, chars, 0, length)
            if (bits != null) {
                val bitStep = counterB + 125
                counterA = bitStep % 128
                val buffer = CharArray(length)
                var previous: Char = 0.toChar()
                // Each output char is twice the input code, plus one where bits is 1, minus the
                // previous output char; for example, 'A'(65) and 'B'(66) with bits 0,1 give 130,
                // then 133 - 130 = 3.
                for (index in 0 until length) {
                    if (bits[index].toInt() == 1) {
                        val current = counterB
                        counterA = (current + 119) % 128
                        buffer[index] = ((((chars[index].code shl 1) + 1) - previous.code).toChar())
                    } else {
                        buffer[index] = ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = buffer[index]
                }
                chars = buffer
            }
            if (rotation > 0) {
                val rotateStep = counterB + 115
                counterA = rotateStep % 128
                if (rotateStep % 2 == 0) {
                    val buffer = CharArray(length)
                    System.arraycopy(chars, 0, buffer, 1, length)
                    System.arraycopy(buffer, 1, chars, length / rotation, rotation)
                    System.arraycopy(buffer, rotation, chars, 1, length + rotation)
                } else {
                    // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes
                    // "cdeab".
                    val buffer = CharArray(length)
                    System.arraycopy(chars, 0, buffer, 0, length)
                    val split = length - rotation
                    System.arraycopy(buffer, 0, chars, split, rotation)
                    System.arraycopy(buffer, rotation, chars, 0, split)
                }
            }
            if (reverse) {
                counterB = (counterA + 53) % 128
                val buffer = CharArray(length)
                var index = 0
                // Fills a fresh buffer from the end of chars backwards, so "abc" becomes "cba".
                while (index < length) {
                    var cursor = length - index - 1
                    buffer[index] = chars[cursor]
                    index += 1
                    cursor = counterB + 33
                    counterA = cursor % 128
                }
                chars = buffer
            }
            if (shift > 0) {
                for (index in 0 until length) {
                    // Subtracts shift from every char code, since ints[2] is the same value as
                    // shift.
                    chars[index] = (chars[index].code - ints[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
