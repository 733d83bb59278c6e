package com.galleza.lovemoons.login

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import o.UrlBuilder

@UrlBuilder.ApiEndpoint(path = "/api/common/appeal_check", builder = InkeDefineUrlBuilder::class)
class ApiCommonAppealCheck(val check_uid: Int = 0): ParamEntity()
