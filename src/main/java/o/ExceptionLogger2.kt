/*
 * Logs an exception through IKLog.e with a message made by decoding a string and formatting it
 * with LogFormatter. invoke calls decode, which passes char pairs through NestedScrollView.getNum
 * with the four key fields. Both methods update flowState, while only the initializer writes
 * flowSeed.
 */
package o

import common.LogFormatter as MessageFormatter
import com.quavatro.ingkee.logger.IKLog
import kotlin.jvm.internal.Lambda

object ExceptionLogger2 : Lambda<Unit>(1), (Exception) -> Unit {

    // Control-flow counters; their parity decides the guard branches.
    private var flowState: Int = 0
    private var flowSeed: Int = 1

    // Keys handed to NestedScrollView.getNum when decoding strings.
    private var firstKey: Char = '\u8b43'
    private var secondKey: Char = '\u5bd7'
    private var thirdKey: Char = '\u5aeb'
    private var fourthKey: Char = '\ub882'

    init {
        val i = flowState + 51
        flowSeed = i % 128
        if (i % 2 == 0) {
            (null as ExceptionLogger2?)!!.hashCode()
        }
    }

    /**
     * After init, flowSeed is 51 (0 + 51), so i is 100 and even, which selects the call without
     * the extra null argument.
     */
    override fun invoke(p1: Exception) {
        val i = flowSeed + 49
        flowState = i % 128
        if (i % 2 == 0) {
            IKLog.e(p1, MessageFormatter.format(decode(charArrayOf()).intern()))
        } else {
            IKLog.e(p1, MessageFormatter.format(decode(charArrayOf()).intern()), *arrayOfNulls<Any>(1))
        }
        flowState = (flowSeed + 25) % 128
    }

    private fun decode(p1: CharArray): String {
        flowState = (flowSeed + 89) % 128
        val dest = CharArray(p1.size)
        val pair = CharArray(2)
        var i = 0
        // Chars are handled two at a time, so the input length must be even. getNum is relied on
        // to rewrite pair in place, since pair is copied back right after.
        while (i < p1.size) {
            pair[0] = p1[i]
            pair[1] = p1[i + 1]
            NestedScrollView.getNum(pair, firstKey, secondKey, thirdKey, fourthKey)
            dest[i] = pair[0]
            dest[i + 1] = pair[1]
            i += 2
        }
        // The first decoded char holds the length of the text that follows.
        val result = String(dest, 1, dest[0].code)
        val check = flowSeed + 53
        flowState = check % 128
        if (check % 2 != 0) {
            2 / 0
        }
        return result
    }
}
