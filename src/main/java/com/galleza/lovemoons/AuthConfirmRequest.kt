package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostBean
import core.PostApi
import o.ApiResponse

/** Request of [AuthDialogConfirmListener]: reports the post that the page shows (api/post/report). */
class AuthConfirmRequest(private val listener: AuthDialogConfirmListener) : suspend (PostApi, PostApi) -> ApiResponse<*> {

    override suspend fun invoke(api: PostApi, service: PostApi): ApiResponse<*> {
        val post = TimelinePostActivity.getPost(listener.outer.outer.listener.activity)
        return api.reportPost(ApiPostBean(post.postId, post.uid))
    }
}
