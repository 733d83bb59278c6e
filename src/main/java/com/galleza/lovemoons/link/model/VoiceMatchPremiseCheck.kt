package com.galleza.lovemoons.link.model

import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import kotlin.jvm.functions.Function1
import o.ApiResponse
import common.MatchState

object VoiceMatchPremiseCheck:Function1<ApiResponse<MatchPremiseBean>?,Boolean>{
    override fun invoke(bean: ApiResponse<MatchPremiseBean>?): Boolean {
        return if (bean != null && bean.getCode() == 0 && !MatchState.queue.isIdle && !VideoLinkOne2OneActivity.callState.isBusy) true else false
    }
}
