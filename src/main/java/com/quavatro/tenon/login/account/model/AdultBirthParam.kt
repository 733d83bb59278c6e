package com.quavatro.tenon.login.account.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/**
 *  用户默认年龄生日接口
 */
@NetRequest.RequestInfo(url = "/api/user/default_adult_birth", urlBuilder = InkeDefineUrlBuilder::class)
class AdultBirthParam : ParamEntity()
