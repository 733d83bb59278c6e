package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import common.UrlBuilder.Url

@Url(value = "/api/room/link/keepalive_http", define = InkeDefineUrlBuilder::class)
class HeartBeatRequest : ParamEntity() {

    var liveid: String = ""

    var slot: Int = 0

}
