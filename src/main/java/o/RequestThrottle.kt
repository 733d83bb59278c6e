/*
 * Holds state for issuing medal-list requests on a timer. It keeps a fixed request count, an
 * Observable that ticks every requestWaitTime milliseconds, a PublishSubject for pushing Int
 * values and a sorted set of pending Ints. The netRequest callback receives an Observable of
 * ApiResult for UserMedalList. The companion's decode rebuilds a string from a char table by
 * applying optional steps chosen by a four-int spec.
 */
package o

import com.galleza.lovemoons.UserMedalList
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.subjects.PublishSubject

/**
 * requestWaitTime is used only to build ticks, so it is not kept as a property.
 */
internal class RequestThrottle(
    private val requestCount: Int,
    requestWaitTime: Long,
    private val netRequest: (Observable<ApiResult<UserMedalList>>) -> Unit) {

    companion object {
        // Rolling counters updated on every call; their parity drives the extra branches.
        private var counter = 0
        private var index = 1
        private var table = charArrayOf()

        // Decodes an obfuscated string from the char table.
        private fun decode(spec: IntArray, reversed: Boolean, flags: ByteArray?): String {
            val start = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            // Each char is combined with the previously decoded char, which starts at zero. For
            // example, with flags 0 and raw chars 50 and 60, the output is 100 and then 120 - 100
            // = 20.
            if (flags != null) {
                val decoded = CharArray(length)
                var previous = Character.MIN_VALUE
                var pos = 0
                while (pos < length) {
                    val entry = counter + 123
                    index = entry % 128
                    // For a flagged char, the parity of the updated counter decides which formula
                    // is used.
                    if (flags[pos] == 1.toByte()) {
                        val next = index + 101
                        counter = next % 128
                        if (next % 2 != 0) {
                            decoded[pos] = (chars[pos].code + 1 - 1 + previous.code).toChar()
                        } else {
                            decoded[pos] = ((chars[pos].code shl 1) + 1 - previous.code).toChar()
                        }
                    } else {
                        decoded[pos] = ((chars[pos].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[pos]
                    pos++
                }
                chars = decoded
            }
            if (rotation > 0) {
                val next = index + 59
                counter = next % 128
                // This branch rotates left by rotation: "abcde" with rotation 2 becomes "cdeab".
                if (next % 2 == 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val rest = length - rotation
                    System.arraycopy(copy, 0, chars, rest, rotation)
                    System.arraycopy(copy, rotation, chars, 0, rest)
                } else {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 1, copy, 1, length)
                    val rest = length / rotation
                    System.arraycopy(copy, 0, chars, rest, rotation)
                    System.arraycopy(copy, rotation, chars, 0, length shr rotation)
                }
            }
            // Reversal follows rotation, so the two steps do not commute.
            if (reversed) {
                val reversedChars = CharArray(length)
                var pos = 0
                while (pos < length) {
                    reversedChars[pos] = chars[length - pos - 1]
                    pos++
                }
                val next = counter + 99
                index = next % 128
                chars = reversedChars
            }
            // Each char drops by the shift; for example, shift 3 turns 'd' into 'a'.
            if (shift > 0) {
                var pos = 0
                while (pos < length) {
                    chars[pos] = (chars[pos].code - spec[2]).toChar()
                    pos++
                }
            }
            return String(chars)
        }
    }

    /**
     * Emits 0, 1, 2 and so on, with the first value arriving one full period after subscription;
     * nothing runs until something subscribes.
     */
    private val ticks = Observable.interval(requestWaitTime, TimeUnit.MILLISECONDS)
    /**
     * Values pushed before a subscriber attaches are not replayed to it.
     */
    private val trigger = PublishSubject.create<Int>()
    /**
     * Iterates in ascending order, and adding a duplicate leaves the set unchanged.
     */
    private val pending = TreeSet<Int>()

}
