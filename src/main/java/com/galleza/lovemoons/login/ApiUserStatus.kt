package com.galleza.lovemoons.login

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/status", urlBuilder = InkeDefineUrlBuilder::class)
class ApiUserStatus(val id: Int = 0): ParamEntity()
