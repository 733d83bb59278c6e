/*
 * Success callback for a post-creation request. It shows a success toast, dismisses the dialog,
 * refreshes the shared app data and then sends a stage-result track event. The response body is
 * never read; only the request bean's type is reused.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.http.ApiPostCreateBean
import com.galleza.lovemoons.track.PostStageResultTrack
import o.AppDataProvider
import o.ApiResponse
import o.ToastUtils as ToastUtil

class PostCreateResultHandler(private val dialog: TimelinePostDialog, private val postBean: ApiPostCreateBean): (ApiResponse<TimelinePostBean>) -> Unit {
    override fun invoke(p1: ApiResponse<TimelinePostBean>) {
        ToastUtil.show(dialog.resources.getString(R.string.timeline_post_success))
        dialog.dismiss()
        AppDataProvider.instance.refresh()
        val track = PostStageResultTrack()
        // All track fields are set before send(), and code 0 is sent on this success path.
        track.stage = 3
        track.type = postBean.type
        track.code = 0
        track.send()
    }
}
