package com.galleza.lovemoons.voice.http

import api.ApiRequest.ApiUrl
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

@ApiUrl(url = "/api/voice_card/add", builder = InkeDefineUrlBuilder::class)
class CreateParam : ParamEntity() {
    var drama_id: Int = 0
    var background_id: Int = 0
    var voice_url: String = ""
    var duration: Float = 0.0f
    var pos: Int = 0
}
