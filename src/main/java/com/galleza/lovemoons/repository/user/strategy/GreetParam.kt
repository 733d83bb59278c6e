/*
 * Request entity bound by its annotation to /api/v2/message/has_greet through
 * InkeDefineUrlBuilder; callers set peer_uid before sending.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/v2/message/has_greet", urlBuilder = InkeDefineUrlBuilder::class)
class GreetParam : ParamEntity() {
    var peer_uid: Int = 0
}
