package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import common.ApiAnnotations.HttpApi

/**
 * 推荐首页
 */
@HttpApi(path = "/api/voice_card/set_hot",builder = InkeDefineUrlBuilder::class)
class VoiceCardRecommendParam:ParamEntity() {
    /**
     * card_id
     */
    var card_id:Int = 0;

}
