package com.galleza.lovemoons.voice.http

import api.ApiRequest.ApiUrl
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

@ApiUrl(url = "/api/drama/tabs", builder = InkeDefineUrlBuilder::class)
class ScriptsTabParam : ParamEntity()
