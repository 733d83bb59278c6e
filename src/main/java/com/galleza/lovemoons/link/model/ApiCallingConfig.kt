/*
 * Carries peer and type for /api/calling/video_static_info; both are fixed at construction as
 * read-only properties.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/calling/video_static_info", urlBuilder = InkeDefineUrlBuilder::class)
class ApiCallingConfig(val peer: Int, val type: Int) : ParamEntity()
