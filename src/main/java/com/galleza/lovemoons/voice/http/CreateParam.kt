/*
 * Parameters for the voice card add request, tied to its endpoint by the annotation; every
 * property starts at zero or an empty string until set.
 */
package com.galleza.lovemoons.voice.http

import o.NetRequest
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

@NetRequest.RequestInfo(url = "/api/voice_card/add", urlBuilder = InkeDefineUrlBuilder::class)
class CreateParam : ParamEntity() {
    var drama_id: Int = 0
    var background_id: Int = 0
    var voice_url: String = ""
    var duration: Float = 0.0f
    var pos: Int = 0
}
