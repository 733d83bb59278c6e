package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import api.ApiInfo

/**
 * Same path as ApiCallingConfig, but this variant declares no fields of its own.
 */
@ApiInfo.Endpoint(path = "/api/calling/video_static_info", urlBuilder = InkeDefineUrlBuilder::class)
class ApiCallingConfig2 : ParamEntity()
