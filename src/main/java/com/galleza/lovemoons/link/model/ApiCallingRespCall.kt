/*
 * Holds three integer fields for the /api/calling/resp_call request.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/**
 * 语音/视频聊天 被叫后的响应
 */
@NetRequest.RequestInfo(url = "/api/calling/resp_call", urlBuilder = InkeDefineUrlBuilder::class)
class ApiCallingRespCall : ParamEntity() {
    /**
     * Each field starts at 0 and is a mutable var, so the caller must assign all three.
     */
    var resp_uid: Int = 0
    var resp_code: Int = 0
    var call_type: Int = 0
}
