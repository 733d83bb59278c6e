/*
 * Runs when a post-detail request returns, even with a null response: it clears the activity's
 * loading flag and then ends any running pull-down refresh.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.TimelinePost
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import o.ApiResponse

class LoadPostDetailCallback(private val activity: TimelinePostActivity) :
    (ApiResponse<TimelinePost>?) -> Unit {

    override fun invoke(response: ApiResponse<TimelinePost>?) {
        activity.setLoading(false)
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        if (layout.isRefreshing) {
            // The argument 0 is the delay in milliseconds, so the refresh indicator closes at
            // once.
            activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(0)
        }
    }

}
