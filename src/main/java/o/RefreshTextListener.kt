/*
 * Runs a function on the layout at each refresh as an OnRefreshListener, dropping the String it
 * returns.
 */
package o

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefreshTextListener(private val action: (RefreshLayout) -> String) : OnRefreshListener {

    override fun onRefresh(set: RefreshLayout) {
        action(set)
    }
}
