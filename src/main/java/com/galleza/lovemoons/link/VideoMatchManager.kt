package com.galleza.lovemoons.link

import com.galleza.lovemoons.link.model.MatchPremiseBean
import o.ApiClient
import o.ApiResponse
import o.MatchApi

/** The video match: whether the signed-in user may match now (o.MatchApi do_video_match_check). */
class VideoMatchManager private constructor() {

    fun requestMatchPremise(callback: (ApiResponse<MatchPremiseBean>) -> Unit) {
        ApiClient.launchRequest(MatchApi::class.java, { it.doVideoMatchCheck() }, success = callback, fail = callback)
    }

    companion object {
        val instance by lazy { VideoMatchManager() }
    }
}
