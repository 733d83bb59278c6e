package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import common.ApiAnnotations.HttpApi

/**
 * 声鉴卡列表
 */
@HttpApi(path = "/api/voice_card/list",builder = InkeDefineUrlBuilder::class)
class VoiceCardListParam:ParamEntity() {
    /**
     * 自己超度被人的id或者自己的id
     */
    var user_id:Int = 0;

}
