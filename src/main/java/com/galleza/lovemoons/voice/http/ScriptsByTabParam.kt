/*
 * Parameters for the drama recommendation request at the annotated endpoint, holding a single tab
 * id that stays zero unless set.
 */
package com.galleza.lovemoons.voice.http

import o.NetRequest
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

@NetRequest.RequestInfo(url = "/api/drama/recommend", urlBuilder = InkeDefineUrlBuilder::class)
class ScriptsByTabParam : ParamEntity() {
    var tab_id : Int = 0
}
