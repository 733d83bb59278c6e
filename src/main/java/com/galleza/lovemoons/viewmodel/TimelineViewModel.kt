/*
 * Fetches timeline posts through PostApi, passes recommended post lists or whole follow-feed
 * responses to caller callbacks, and keeps the follow feed's next version id for paging.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.TimelinePost
import com.galleza.lovemoons.http.ApiPostList
import o.ApiResponse
import core.PostApi
import o.request as launchFet

class TimelineViewModel : BaseViewModel() {

    /**
     * Version id for the next loadFollowData call; starts at 0 and changes only in that call's
     * success handler.
     */
    var nextFollowVersion: Long = 0L

    /**
     * The callback gets only the response's post list, or null when the response or its data is
     * null.
     */
    fun loadRecommendData(loadCallback: ((List<TimelinePost?>?) -> Unit?)) {
        launchFet(PostApi::class.java, {
            this.recommend()
        }, success = {
            loadCallback.invoke(it?.data?.list)
        })
    }

    fun loadFollowData(versionId: Long, loadCallback: ((ApiResponse<ApiPostList>?) -> Unit?)) {
        launchFet(PostApi::class.java, {
            this.followersFeed(versionId)
        }, success = {
            loadCallback.invoke(it)
            // Without a post list in the response the current version is kept
            nextFollowVersion =
                it?.data?.nextVersionId ?: this.nextFollowVersion
        })
    }
}
