package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import support.HttpApi

@HttpApi.HttpPath(path = "/api/loosecoin/conversionInfoV2", qualified = true, urlBuilder = InkeDefineUrlBuilder::class)
class AuthParam : ParamEntity()
