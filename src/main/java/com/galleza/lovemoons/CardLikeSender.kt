package com.galleza.lovemoons

import com.galleza.lovemoons.bean.CardBean
import com.galleza.lovemoons.http.ApiCardRelationLikeParam
import common.CardLikeApi

internal suspend fun CardLikeApi.sendCardLike(voiceCardBean: CardBean, clickCount: Int) =
    likeCardRelation(ApiCardRelationLikeParam(voiceCardBean.uid, voiceCardBean.id, clickCount))
