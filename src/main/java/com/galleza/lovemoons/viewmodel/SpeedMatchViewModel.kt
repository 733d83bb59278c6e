/*
 * Fetches recommended and followed-user posts through PostApi and hands results to caller
 * callbacks; the follow feed also stores the returned nextVersionId for a later call to pass.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.TimelinePost
import com.galleza.lovemoons.http.ApiPostList
import o.ApiResponse
import core.PostApi
import o.request as launch

class SpeedMatchViewModel : BaseViewModel() {
    /**
     * Starts at 0 and changes only in loadFollowData's success handler.
     */
    var nextFollowVersion: Long = 0

    fun loadRecommendData(loadCallback: (List<TimelinePost>?) -> Unit) {
        launch(
            PostApi::class.java,
            reqAction = { recommend() },
            success = {
                loadCallback(it?.data?.list)
            }
        )
    }

    fun loadFollowData(versionId: Long, loadCallback: (ApiResponse<ApiPostList>?) -> Unit) {
        launch(
            PostApi::class.java,
            reqAction = { followersFeed(versionId) },
            success = {
                loadCallback(it)
                // Keep the current version when the response carries no data
                nextFollowVersion = it?.data?.nextVersionId ?: nextFollowVersion
            },
        )
    }
}
