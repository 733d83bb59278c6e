package com.galleza.lovemoons

import com.galleza.lovemoons.bean.CardBean
import com.galleza.lovemoons.http.ApiCardRelationLikeParam
import common.ApiService

// Sends the like request for the given card through the receiving API service
internal fun likeRequest(voiceCardBean: CardBean): suspend ApiService.() -> Any? = {
    cardRelationLike(
        ApiCardRelationLikeParam(
            voiceCardBean.uid,
            voiceCardBean.id
        )
    )
}
