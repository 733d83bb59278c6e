package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import common.RequestInfo

@RequestInfo.HttpApi(path = "/api/v2/message/has_greet", qualifications = false, urlBuilder = InkeDefineUrlBuilder::class)
class GreetParam : ParamEntity() {
    var peer_uid: Int = 0
}
