/*
 * Holds a help entry's text and audio parts as a serializable value with field-based equality and
 * hashing, plus a private string builder that toString uses. The companion keeps two counters,
 * currentState and lastState, which equals, hashCode, toString and decodeString all overwrite, so
 * every instance shares them. decodeString turns an integer parameter array, a reverse flag and a
 * per-character flag array into text. It runs, in order, a previous-character pass, a rotation, a
 * reversal and a subtraction shift.
 */
package com.galleza.lovemoons.http

import android.graphics.PixelFormat
import android.telephony.PhoneNumberUtils
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import java.io.Serializable

data class GroupHelpContent(@SerializedName("text_content")
                            val textContent: GroupHelpTextContent,
                            @SerializedName("audio_content")
                            val audioContent: GroupHelpAudioContent) : Serializable, ProguardKeep {

    /**
     * Equal when it is the same reference, or another GroupHelpContent whose text and audio parts
     * both compare equal; the counter updates never change the result.
     */
    override fun equals(other: Any?): Boolean {
        val target =
                if (this === other) {
                    true
                } else if (other is GroupHelpContent) {
                    currentState = (lastState + 11) % 128
                    (textContent == other.textContent && audioContent == other.audioContent).also {
                        if (it) {
                            currentState = (lastState + 95) % 128
                        }
                    }
                } else false
        return target
    }

    override fun hashCode(): Int {
        lastState = (currentState + 109) % 128
        var result = textContent.hashCode()
        val audioHash = if (audioContent != null) {
            currentState = (lastState + 57) % 128
            val hash = audioContent.hashCode()
            lastState = (currentState + 13) % 128
            hash
        } else 0
        // Combines the two part hashes as 31 * text + audio, so hashes 2 and 3 give 65.
        result = 31 * result + audioHash
        return result
    }

    override fun toString(): String {
        // Every decodeString call here passes an empty params array, so each returns through the
        // early exit as "[" then the boolean then "]", such as "[false]", placed around the two
        // parts.
        val text = decodeString(intArrayOf(), !PhoneNumberUtils.compare("", ""), byteArrayOf()).intern() +
                textContent +
                decodeString(intArrayOf(), PhoneNumberUtils.isEmergencyNumber(""), byteArrayOf()).intern() +
                audioContent +
                decodeString(intArrayOf(), !PixelFormat.formatHasAlpha(0), byteArrayOf()).intern()
        lastState = (currentState + 41) % 128
        return text
    }

    companion object {
        private var currentState: Int = 1

        private var lastState: Int = 0

        /**
         * Character source that decodeString slices from index params[0] for params[1] characters.
         */
        private var encoded = charArrayOf()

        // Rebuilds a string from a slice of the encoded character table.
        private fun decodeString(params: IntArray, reverse: Boolean, flags: ByteArray?): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (params.isEmpty()) return params.joinToString(",", "[", "$reverse]")
            // A non-empty params array needs at least four entries, read as start, length, shift
            // and rotation.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars: CharArray = CharArray(length).also { encoded.copyInto(it, 0, start, start + length) }
            if (null != flags) {
                val decoded: CharArray = CharArray(length)
                var previous: Char = '\u0000'
                // Each output character depends on the one decoded before it; by default it is 2 *
                // code minus previous, so codes 50 then 60 give 100 then 20.
                for (index in 0 until length) {
                    lastState = (currentState + 93) % 128
                    decoded[index] = when (flags[index].toInt()) {
                        1 -> {
                            val step = currentState + 119
                            lastState = step % 128
                            // This branch picks its formula from the parity of currentState + 119,
                            // so its output depends on the shared counter left by earlier calls.
                            if (step % 2 != 0) {
                                ((chars[index].code shr 1) shl 0) * previous.code
                            } else {
                                ((chars[index].code shl 1) + 1) - previous.code
                            }
                        }
                        else -> (chars[index].code shl 1) - previous.code
                    }.toChar()
                    previous = decoded[index]
                }
                chars = decoded
            }
            // Moves the first rotation characters to the end, so with length 5 and rotation 2,
            // abcde becomes cdeab.
            if (0 < rotation) {
                val tmp = chars.copyOf()
                tmp.copyInto(chars, length - rotation, 0, rotation)
                tmp.copyInto(chars, 0, rotation, length)
            }
            // Reversal runs after rotation, so swapping these two steps would change the result.
            if (reverse) {
                currentState = (lastState + 5) % 128
                val source = chars
                chars = CharArray(length) {
                    lastState = (currentState + 81) % 128
                    source[length - it - 1]
                }
            }
            // Lowers every character code by the shift, so 'd' with shift 3 becomes 'a'.
            if (0 < shift) {
                lastState = (currentState + 81) % 128
                for (index in 0 until length) {
                    chars[index] = chars[index] - params[2]
                }
            }
            return String(chars)
        }

    }


}
