/*
 * Forwards update and discover tracking events to Trackers.sendTrackData. Each call also steps
 * small modulo-128 counters whose parity chooses between returning normally and throwing. With the
 * counters' starting values and steps, every check takes the non-throwing branch. A private
 * routine rebuilds a string from pairs of chars by looking them up through CharTable into table,
 * and it shares the seedA/seedB counters with sendTrack.
 */
package o

import com.galleza.lovemoons.discover.IDiscoverTracker
import com.galleza.lovemoons.track.IUpdateTracker
import com.quavatro.ingkee.mechanism.track.Trackers

object TrackSender {
    // Rolling counters: seedA stays even and seedB stays odd, so the parity branches below never throw.
    private var seedA: Int = 0
    private var seedB: Int = 1

    private var table: CharArray = CharArray(0)
    /**
     * Offset passed to every CharTable lookup in decodeChars.
     */
    private var shift: Char = '\u0003'

    // Counters whose parity selects the branch below
    private var stepA = 1
    private var stepB = 0

    @JvmStatic
    fun sendTrack(tracker: IUpdateTracker) {
        // For example, seedA 0 gives seedB 77, next becomes 170 (even) and seedA becomes 42. An
        // even seedA always leads to an even next.
        seedB = (seedA + 77) % 128
        Trackers.sendTrackData(tracker)
        val next = seedB + 93
        seedA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun send(trackEvent: IDiscoverTracker) {
        val n = stepA + 25
        stepB = n % 128
        Trackers.sendTrackData(trackEvent)
        // stepA is never reassigned, so m is always 1 + 125 = 126, which is even and skips the
        // throw.
        val m = stepA + 125
        stepB = m % 128
        if (m % 2 != 0) {
            (null as TrackSender?)!!.hashCode()
        }
    }

    // Decodes the chars pairwise through CharTable; equal pairs are only shifted by skip.
    private fun decodeChars(name: CharArray, skip: Byte, len: Int): String {
        val map = table
        val origin = CharArray(len)
        // An odd-length input leaves its last char unpaired, and that char is only shifted down by
        // skip.
        if (len % 2 != 0) {
            origin[len - 1] = (name[len - 1].code - skip).toChar()
        }

        for (i in 0..len - 2 step 2) {
            val next = seedA + 109
            seedB = next % 128
            // Because seedA is even, next is odd, so second is always name[i + 1].
            val second = if (next % 2 != 0) {
                name[i + 1]
            } else {
                name[i]
            }
            val skipThat = name[i] == second

            if (!skipThat) {
                val index1 = CharTable.index(name[i], shift)
                val row1 = CharTable.row(name[i], shift)
                val index2 = CharTable.index(second, shift)
                val row2 = CharTable.row(second, shift)

                when {
                    // Same row: each char's index goes through CharTable.column and is recombined
                    // with its own row.
                    row1 == row2 -> {
                        val col1 = CharTable.column(index1, shift)
                        val col2 = CharTable.column(index2, shift)
                        val c1 = CharTable.combine(col1, row1, shift)
                        val c2 = CharTable.combine(col2, row2, shift)

                        origin[i] = map[c1]
                        origin[i + 1] = map[c2]
                    }

                    // Same index: each char's row goes through CharTable.column and is recombined
                    // with its own index.
                    index1 == index2 -> {
                        val col1 = CharTable.column(row1, shift)
                        val col2 = CharTable.column(row2, shift)
                        val c1 = CharTable.combine(index1, col1, shift)
                        val c2 = CharTable.combine(index2, col2, shift)

                        origin[i] = map[c1]
                        origin[i + 1] = map[c2]
                    }

                    else -> {
                        // Otherwise each char keeps its own index and takes the other char's row.
                        val c1 = CharTable.combine(index1, row2, shift)
                        val c2 = CharTable.combine(index2, row1, shift)

                        origin[i] = map[c1]
                        origin[i + 1] = map[c2]
                    }
                }
            } else {
                origin[i] = (name[i].code - skip).toChar()
                origin[i + 1] = (second.code - skip).toChar()
                // Puts seedA back to an even value, so the next pair again reads name[i + 1].
                seedA = (seedB + 123) % 128
            }
        }
        return String(origin)
    }
}
