/*
 * Acts as a refresh listener that passes each RefreshLayout straight to the callback, stepping the
 * companion's parity and counter modulo 128 before and after.
 */
package common

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Forwards each [RefreshLayout] to the given callback.
 */
class ThumbDrawableHandler(private val callback: Function1<Any?, Unit>) :
    OnRefreshListener {

    override fun onRefresh(set: RefreshLayout) {
        val step = parity + 41
        counter = step % 128
        callback.invoke(set)
        val next = counter + 101
        parity = next % 128
    }

    companion object {

        private var parity = 0
        private var counter = 1
    }
}
