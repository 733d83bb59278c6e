/*
 * Dismisses the upload progress dialog when a timeline-post creation response arrives; the
 * response content is never inspected.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.voice.widget.UploadProgressDialog
import o.ApiResponse

internal class PostCreateDismissCallback(
    private val loading: UploadProgressDialog
) : (ApiResponse<TimelinePostBean>) -> Unit {
    override fun invoke(response: ApiResponse<TimelinePostBean>) {
        loading.dismiss()
    }
}
