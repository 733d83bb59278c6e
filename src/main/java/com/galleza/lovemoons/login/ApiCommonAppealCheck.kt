/*
 * Parameters for the appeal-check request: the annotation supplies its path and URL builder, and
 * check_uid defaults to 0.
 */
package com.galleza.lovemoons.login

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import o.NetRequest

@NetRequest.RequestInfo(url = "/api/common/appeal_check", urlBuilder = InkeDefineUrlBuilder::class)
class ApiCommonAppealCheck(val check_uid: Int = 0): ParamEntity()
