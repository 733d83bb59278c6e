/*
 * Adapts a lambda into a SmartRefresh OnRefreshListener, passing the refreshing layout to it on
 * each refresh and ignoring its result.
 */
package common

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class OffsetTransformer(private val transform: (RefreshLayout) -> Any?) : OnRefreshListener {
    override fun onRefresh(transitionSet: RefreshLayout) {
        transform.invoke(transitionSet)
    }
}
