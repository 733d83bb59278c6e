package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/**
 * 挂断: ends the 1-to-1 call [live_id] (ringing: cancels it; linked: the server bills the call).
 * The tree names no hang-up request; this one goes beside api/calling/call and resp_call.
 */
@NetRequest.RequestInfo(url = "/api/calling/hang_up", urlBuilder = InkeDefineUrlBuilder::class)
class ApiCallingHangUp : ParamEntity() {
    var live_id: String = ""
}
