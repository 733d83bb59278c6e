/*
 * Request parameters for the voice card get endpoint, carrying one card_id that stays 0 until set.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/voice_card/get", urlBuilder = InkeDefineUrlBuilder::class)
class GetCardParam : ParamEntity() {
    var card_id = 0
}
