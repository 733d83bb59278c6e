/*
 * Request parameters for the follow endpoint, whose URL InkeDefineUrlBuilder builds; carries
 * check_id and id, both 0 until set.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/relation/follow", urlBuilder = InkeDefineUrlBuilder::class)
class FollowParam : ParamEntity() {
    var check_id: Int = 0
    var id: Int = 0
}
