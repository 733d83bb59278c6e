/*
 * Sends a like for a voice card by passing the card's uid, id and click count to likeCardRelation.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.VoiceCardBean as CardBean
import com.galleza.lovemoons.http.ApiCardRelationLikeParam
import o.CardRelationApi as CardLikeApi

internal suspend fun CardLikeApi.sendCardLike(voiceCardBean: CardBean, clickCount: Int) =
    likeCardRelation(ApiCardRelationLikeParam(voiceCardBean.uid, voiceCardBean.id, clickCount))
