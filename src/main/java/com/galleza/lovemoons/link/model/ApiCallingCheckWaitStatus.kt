/*
 * Adds no fields of its own to ParamEntity; its annotation alone ties it to the
 * /api/calling/check_wait_status path.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/calling/check_wait_status", urlBuilder = InkeDefineUrlBuilder::class)
class ApiCallingCheckWaitStatus : ParamEntity()
