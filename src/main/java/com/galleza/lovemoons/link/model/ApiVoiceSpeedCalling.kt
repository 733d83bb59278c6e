/*
 * Carries the parameters for /api/matching/do_match_call, pairing a target_uid with a call_type.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/matching/do_match_call", urlBuilder = InkeDefineUrlBuilder::class)
class ApiVoiceSpeedCalling : ParamEntity() {
    /**
     * Both Int fields default to 0 until the caller sets them.
     */
    var target_uid: Int = 0
    var call_type: Int = 0
}
