/*
 * Handles a failed comment load by stopping the load-more animation on the activity's refresh
 * layout, but only while loading is in progress.
 */
package com.galleza.lovemoons

import com.scwang.smartrefresh.layout.SmartRefreshLayout

class LoadPostCommentErrorHandler(private val activity: TimelinePostActivity) :
    (Exception) -> Unit {

    override fun invoke(e: Exception) {
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)

        if (layout.isLoading) {
            activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
        }
    }

}
