package com.quavatro.tenon.login.account.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import shared.HttpRequest.GET

/**
 *  用户默认年龄生日接口
 */
@GET("/api/user/default_adult_birth", builder = InkeDefineUrlBuilder::class)
class AdultBirthParam : ParamEntity()
