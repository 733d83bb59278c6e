/*
 * Carries the parameters for /api/matching/do_video_match_call; unlike ApiVoiceSpeedCalling it has
 * a target_uid but no call_type.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/matching/do_video_match_call", urlBuilder = InkeDefineUrlBuilder::class)
class ApiVideoSpeedCalling : ParamEntity() {
    var target_uid: Int = 0
}
