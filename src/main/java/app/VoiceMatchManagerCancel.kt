/*
 * Acts as a response callback that stops voice matching. It cancels the job held in
 * manager.matchJob, if any, moves the match state back to IDLE and writes an info log whose text
 * comes from the private decode helper. The response argument is never read, so every response
 * leads to the same reset.
 */
package app

import o.ApiResponse
import android.telephony.PhoneNumberUtils
import com.galleza.lovemoons.link.model.MatchState
import com.quavatro.ingkee.logger.IKLog

class VoiceMatchManagerCancel(private val manager: VoiceMatchManager) : ((ApiResponse<*>) -> Unit) {
    override fun invoke(response: ApiResponse<*>) {
        // Safe call: when no job is stored nothing is cancelled, but the state is still reset
        // below.
        manager.matchJob?.cancel()
        manager.matchState.postValue(MatchState.IDLE)
        // PhoneNumberUtils.isISODigit('0') is true, so the reversed flag passed to decode is
        // false.
        IKLog.i(manager.logTag,
                decode(intArrayOf(), !PhoneNumberUtils.isISODigit('0'), byteArrayOf()).intern())
    }

    private companion object {
        val table = charArrayOf()

        // Rebuilds an obfuscated string from a slice of the table: unpack, rotate, reverse, shift.
        fun decode(spec: IntArray, reversed: Boolean, bits: ByteArray?): String {
            if (table.isEmpty()) return spec.joinToString(",") // the table is empty: a string made from the arguments
            val start = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            if (bits != null) {
                val unpacked = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (bits[i].toInt() == 1) {
                        // Each char is rebuilt as twice the stored code plus its bit minus the
                        // previous rebuilt char; e.g. stored 65, bit 1, previous 0 gives 131.
                        unpacked[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[i]
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Left rotation: with length 5 and rotation 2, abcde becomes cdeab, since the
                // first two chars move to the end.
                val rest = length - rotation
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            if (reversed) {
                val flipped = CharArray(length)
                for (i in 0 until length) {
                    flipped[i] = chars[length - i - 1]
                }
                chars = flipped
            }
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - spec[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
