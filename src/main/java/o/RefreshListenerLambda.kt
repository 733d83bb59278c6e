/*
 * Wraps a function as an OnRefreshListener: each refresh hands the layout to it and drops its
 * result.
 */
package o

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefreshListenerLambda(private val updatesChanged: (RefreshLayout) -> Any) : OnRefreshListener {
    override fun onRefresh(runner: RefreshLayout) {
        updatesChanged(runner)
    }
}
