/*
 * Reacts to a post-creation response by showing its message as a toast and sending a stage-3
 * result track with code -1 and the post's type.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.http.ApiPostCreateBean
import com.galleza.lovemoons.track.PostStageResultTrack
import o.ApiResponse
import o.ToastUtils

internal class PostCreateStageCallback(
    private val postBean: ApiPostCreateBean
) : (ApiResponse<TimelinePostBean>) -> Unit {
    override fun invoke(response: ApiResponse<TimelinePostBean>) {
        ToastUtils.show(response.message)
        PostStageResultTrack().apply {
            stage = 3
            type = this@PostCreateStageCallback.postBean.type
            code = -1
            // A null message is recorded as an empty error string.
            error = response.message ?: ""
            send()
        }
    }
}
