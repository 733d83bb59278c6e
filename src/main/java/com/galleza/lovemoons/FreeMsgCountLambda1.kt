package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostBean
import common.PostService

class FreeMsgCountLambda1(private val listener: FreeMsgCountListener) {
    suspend operator fun invoke(service: PostService) = service.cancelLike(
        ApiPostBean(
            listener.owner.activity.getPostBean().postId,
            listener.owner.activity.getPostBean().uid,
        ),
    )
}
