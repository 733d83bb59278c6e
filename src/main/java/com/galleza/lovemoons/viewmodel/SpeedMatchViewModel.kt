package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.TimelinePost
import com.galleza.lovemoons.http.ApiPostList
import o.ApiResponse
import common.NavigationIcon
import common.launch

class SpeedMatchViewModel : BaseViewModel() {
    var nextFollowVersion: Long = 0

    fun loadRecommendData(loadCallback: (List<TimelinePost>?) -> Unit) {
        launch(
            NavigationIcon::class.java,
            before = { load() },
            success = {
                loadCallback(it?.data?.list)
            }
        )
    }

    fun loadFollowData(versionId: Long, loadCallback: (ApiResponse<ApiPostList>?) -> Unit) {
        launch(
            NavigationIcon::class.java,
            before = { followDataRequest(versionId) },
            success = {
                loadCallback(it)
                // Keep the current version when the response carries no data
                nextFollowVersion = it?.data?.nextVersionId ?: nextFollowVersion
            },
        )
    }
}
