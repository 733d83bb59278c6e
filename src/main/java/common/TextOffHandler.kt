/*
 * Acts as a load-more listener that hands each RefreshLayout it receives to a callback, stepping
 * two shared counters modulo 128 around the call.
 */
package common

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * Forwards each [RefreshLayout] to the given callback.
 */
class TextOffHandler(private val callback: Function1<Any?, Unit>) : OnLoadMoreListener {

    override fun onLoadMore(set: RefreshLayout) {
        val step = counter + 51
        parity = step % 128
        callback.invoke(set)
        val next = parity + 87
        counter = next % 128
        // On the first call counter is 1, so parity becomes 52 and next 139, which is odd, and the
        // method returns normally.
        if (next % 2 == 0) {
            // Fails with a NullPointerException when reached.
            (null as TextOffHandler?)!!.superHashCode()
            return
        }
    }

    private fun superHashCode(): Int {
        return super.hashCode()
    }

    companion object {

        private var parity: Int = 0

        private var counter: Int = 1
    }
}
