/*
 * Receives the match-premise response requested by CheckBeforeCoroutine and forwards it to
 * HomeSpeedMatchView.onMatchPremise together with that coroutine's view.
 */
package com.galleza.lovemoons.view

import com.galleza.lovemoons.link.model.MatchPremiseBean
import o.ApiResponse
import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class PremiseCallback(private val coroutine: CheckBeforeCoroutine) :
    Lambda<Unit>(1), Function1<ApiResponse<MatchPremiseBean>, Unit> {
    override fun invoke(premise: ApiResponse<MatchPremiseBean>) {
        HomeSpeedMatchView.onMatchPremise(coroutine.view, premise)
    }
}
