package com.galleza.lovemoons

import com.galleza.lovemoons.bean.VoiceCardBean as CardBean
import com.galleza.lovemoons.http.ApiCardRelationLikeParam
import o.CardRelationApi as ApiService

// Sends the like request for the given card through the receiving API service
internal fun likeRequest(voiceCardBean: CardBean): suspend ApiService.() -> Any? = {
    likeCardRelation(
        ApiCardRelationLikeParam(
            voiceCardBean.uid,
            voiceCardBean.id
        )
    )
}
