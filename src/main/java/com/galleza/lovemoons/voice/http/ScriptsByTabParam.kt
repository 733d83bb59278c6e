package com.galleza.lovemoons.voice.http

import api.ApiRequest.ApiUrl
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

@ApiUrl(url = "/api/drama/recommend", builder = InkeDefineUrlBuilder::class)
class ScriptsByTabParam : ParamEntity() {
    var tab_id : Int = 0
}
