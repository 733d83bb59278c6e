package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostBean
import core.PostApi

class FreeMsgCountLambda1(private val listener: FreeMsgCountListener) {
    suspend operator fun invoke(service: PostApi) = service.unlikePost(
        ApiPostBean(
            listener.owner.activity.getPostBean().postId,
            listener.owner.activity.getPostBean().uid,
        ),
    )
}
