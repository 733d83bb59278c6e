/*
 * Sends the unlike request for the activity's post, naming it by the post's postId and uid, which
 * are read through getPost.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostBean
import core.PostApi

class UnlikeRequestCoroutine(private val listener: PostLikeCoroutine) {
    suspend operator fun invoke(service: PostApi) = service.unlikePost(
        ApiPostBean(
            TimelinePostActivity.getPost(listener.listener.activity).postId,
            TimelinePostActivity.getPost(listener.listener.activity).uid,
        ),
    )
}
