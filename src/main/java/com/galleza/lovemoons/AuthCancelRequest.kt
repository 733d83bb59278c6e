package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostBean
import core.PostApi
import o.ApiResponse

/** Request of [AuthDialogCancelListener]: deletes the post that the page shows (api/post/del). */
class AuthCancelRequest(private val listener: AuthDialogCancelListener) : suspend (PostApi, PostApi) -> ApiResponse<*> {

    override suspend fun invoke(api: PostApi, service: PostApi): ApiResponse<*> {
        val post = TimelinePostActivity.getPost(listener.outer.outer.listener.activity)
        return api.deletePost(ApiPostBean(post.postId, post.uid))
    }
}
