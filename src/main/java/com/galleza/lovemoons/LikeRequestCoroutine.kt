package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostBean
import common.ApiService

internal class LikeRequestCoroutine(private val parent: FreeMsgCountCoroutine){
    suspend fun invokeSuspend(chain: ApiService): Any? {

        return chain.likePost(ApiPostBean(TimelinePostActivity.getPost(parent.listener.activity).postId, TimelinePostActivity.getPost(parent.listener.activity).uid))
    }
}
