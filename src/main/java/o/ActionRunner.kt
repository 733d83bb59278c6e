/*
 * Adapts a lambda into a load-more listener, passing each event's refresh layout to it unchanged.
 */
package o

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class ActionRunner(private val mBlock: (transitionSet: RefreshLayout?) -> Unit) : OnLoadMoreListener {
    override fun onLoadMore(transitionSet: RefreshLayout?) {
        mBlock(transitionSet)
    }
}
