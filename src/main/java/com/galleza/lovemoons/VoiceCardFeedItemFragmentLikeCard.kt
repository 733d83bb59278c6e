/*
 * Turns one feed item into a like request and passes it to the given service, returning whatever
 * that call returns.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.VoiceCardFeedBean
import com.galleza.lovemoons.http.ApiCardRelationLikeParam as CardRelationLikeParam
import common.CardRelationService

internal class VoiceCardFeedItemFragmentLikeCard(
    private val data: VoiceCardFeedBean
) {
    suspend operator fun invoke(service: CardRelationService): Any? {
        // A null uid or id is sent as 0.
        val bean = CardRelationLikeParam(
            data.uid ?: 0,
            data.id ?: 0
        )
        return service.like(bean)
    }
}
