package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.RequestUrl

@RequestUrl.ApiUrl(url = "/api/voice_card/get", builder = InkeDefineUrlBuilder::class)
class GetCardParam : ParamEntity() {
    var card_id = 0
}
