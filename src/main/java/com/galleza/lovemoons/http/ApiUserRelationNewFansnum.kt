/*
 * Declares a parameterless request for the new_fansnum endpoint, with its URL built by
 * InkeDefineUrlBuilder.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/relation/new_fansnum", urlBuilder = InkeDefineUrlBuilder::class)
class ApiUserRelationNewFansnum : ParamEntity()
