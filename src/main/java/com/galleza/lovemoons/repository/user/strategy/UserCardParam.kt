/*
 * Request parameters for the voice card list endpoint. It sends the user_id of the user whose
 * cards are wanted, which defaults to zero.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import o.NetRequest

@NetRequest.RequestInfo(url = "/api/voice_card/list", urlBuilder = InkeDefineUrlBuilder::class)
class UserCardParam : ParamEntity() {
    var user_id: Int = 0
}
