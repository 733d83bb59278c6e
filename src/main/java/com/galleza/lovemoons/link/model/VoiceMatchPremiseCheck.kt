/*
 * Returns true only for a non-null response with code 0, while the VoiceMatchManager queue is not
 * idle and the call state is not busy.
 */
package com.galleza.lovemoons.link.model

import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import kotlin.jvm.functions.Function1
import o.ApiResponse
import app.VoiceMatchManager.Companion as MatchState

object VoiceMatchPremiseCheck:Function1<ApiResponse<MatchPremiseBean>?,Boolean>{
    override fun invoke(bean: ApiResponse<MatchPremiseBean>?): Boolean {
        return if (bean != null && bean.code == 0 && !MatchState.queue.isIdle && !VideoLinkOne2OneActivity.callState.isBusy) true else false
    }
}
