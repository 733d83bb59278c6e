/*
 * Adapts a lambda to the refresh layout's load-more listener, forwarding each event's layout,
 * possibly null, to transform unchanged while advancing shared counters.
 */
package o

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class PaddingTransitionHandler(private val transform: (RefreshLayout?) -> Unit) : OnLoadMoreListener {
    public override fun onLoadMore(set: RefreshLayout?) {
        val first = stepB + 121
        stepA = first % 128
        this.transform(set)
        val second = stepA + 39
        stepB = second % 128
        if (second % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
    }

    companion object {
        // Counters whose parity selects the branch above
        private var stepA = 1
        private var stepB = 0
    }
}
