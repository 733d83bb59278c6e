/*
 * Targets the same /api/calling/video_static_info path as ApiCallingConfig but declares no peer or
 * type properties.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/calling/video_static_info", urlBuilder = InkeDefineUrlBuilder::class)
class ApiCallingConfig2 : ParamEntity()
