/*
 * Declares the drama tabs request with no properties of its own, so the annotation alone supplies
 * its endpoint and URL builder.
 */
package com.galleza.lovemoons.voice.http

import o.NetRequest
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

@NetRequest.RequestInfo(url = "/api/drama/tabs", urlBuilder = InkeDefineUrlBuilder::class)
class ScriptsTabParam : ParamEntity()
