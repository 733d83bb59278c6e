/*
 * Calls a given function when a SmartRefresh layout refreshes, and checks through Intrinsics that
 * the result is not null. The check is named with text that the companion's decode builds from
 * char pairs, each mixed by NestedScrollView.getNum with four fixed chars. The two counters in the
 * companion pass sums modulo 128 to each other, and their parity picks the branch.
 */
package o

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

class CheckedRefreshListener(private val transform: Function1<RefreshLayout, Any?>) : OnRefreshListener {
    override fun onRefresh(set: RefreshLayout) {
        val step = stateCounter + 91
        stateIndex = step % 128
        if (step % 2 == 0) {
            Intrinsics.checkNotNullExpressionValue(transform.invoke(set), decode(charArrayOf()).intern())
            // always throws NullPointerException
            (null as CheckedRefreshListener?)!!.super_hashCode()
        } else {
            Intrinsics.checkNotNullExpressionValue(transform.invoke(set), decode(charArrayOf()).intern())
        }
    }

    private fun super_hashCode(): Int {
        return super.hashCode()
    }
    companion object {
        private var charTable1: Char = '\u7b49'
        private var charTable2: Char = '\u5a27'
        private var stateCounter: Int = 0
        private var charTable3: Char = '\ub09b'
        private var charTable4: Char = '\ub92e'
        private var stateIndex: Int = 1
        /**
         * Reads cs two chars at a time, so it needs an even length. getNum changes each pair in
         * place with the keys in the order charTable2, charTable4, charTable3, charTable1, and the
         * pair is copied to the same place in out.
         */
        private fun decode(cs: CharArray): String {
            val step = stateIndex + 63
            stateCounter = step % 128
            val parity = step % 2
            val out = CharArray(cs.size)
            val pair = CharArray(2)
            val step2 = stateCounter + 47
            stateIndex = step2 % 128
            val parity2 = step2 % 2
            var pos = 0
            while (pos < cs.size) {
                pair[0] = cs[pos]
                val next = pos + 1
                pair[1] = cs[next]
                try {
                    NestedScrollView.getNum(pair, charTable2, charTable4, charTable3, charTable1)
                    out[pos] = pair[0]
                    out[next] = pair[1]
                    pos += 2
                } catch (e: Exception) {
                    throw e
                }
            }
            // the first decoded char holds the length of the text
            return String(out, 1, out[0].code)
        }
    }
}
