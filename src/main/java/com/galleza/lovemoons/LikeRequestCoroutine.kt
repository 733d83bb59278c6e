/*
 * Sends the like request for the activity's current post: likePost gets an ApiPostBean built from
 * that post's postId and uid, and its result is returned.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostBean
import core.PostApi

internal class LikeRequestCoroutine(private val parent: PostLikeCoroutine){
    suspend fun invokeSuspend(chain: PostApi): Any? {

        return chain.likePost(ApiPostBean(TimelinePostActivity.getPost(parent.listener.activity).postId, TimelinePostActivity.getPost(parent.listener.activity).uid))
    }
}
