/*
 * Adapts a lambda into a load-more listener, passing the layout through on each event.
 */
package o

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class StrokeColorPrompt(private val function: (RefreshLayout) -> Unit) : OnLoadMoreListener {

    override fun onLoadMore(set: RefreshLayout) {
        function(set)
    }
}
