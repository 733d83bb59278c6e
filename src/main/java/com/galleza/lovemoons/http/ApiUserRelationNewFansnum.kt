package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import core.ApiEndpoint

@ApiEndpoint.Route(path = "/api/user/relation/new_fansnum", builder = InkeDefineUrlBuilder::class)
class ApiUserRelationNewFansnum : ParamEntity()
