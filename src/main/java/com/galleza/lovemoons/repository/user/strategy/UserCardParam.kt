package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import shared.RequestRoute

@RequestRoute.Path(path = "/api/voice_card/list", builder = InkeDefineUrlBuilder::class)
class UserCardParam : ParamEntity() {
    var user_id: Int = 0
}
