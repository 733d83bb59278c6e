package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/**
 * 推荐首页
 */
@NetRequest.RequestInfo(url = "/api/voice_card/set_hot", urlBuilder = InkeDefineUrlBuilder::class)
class VoiceCardRecommendParam:ParamEntity() {
    /**
     * card_id
     */
    var card_id:Int = 0;

}
