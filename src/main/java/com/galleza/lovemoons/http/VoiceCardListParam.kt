package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/**
 * 声鉴卡列表
 */
@NetRequest.RequestInfo(url = "/api/voice_card/list", urlBuilder = InkeDefineUrlBuilder::class)
class VoiceCardListParam:ParamEntity() {
    /**
     * 自己超度被人的id或者自己的id
     */
    var user_id:Int = 0;

}
