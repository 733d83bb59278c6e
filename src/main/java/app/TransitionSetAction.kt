package app

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class TransitionSetAction(private val action: (RefreshLayout) -> Any) : OnRefreshListener {
    override fun onRefresh(set: RefreshLayout) {
        action(set)
    }
}
