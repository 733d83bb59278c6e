/*
 * Parameters for the unfollow request: the annotation maps the class to its endpoint path and URL
 * builder, and the class holds two integer fields.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/relation/unfollow", urlBuilder = InkeDefineUrlBuilder::class)
class UnfollowParam : ParamEntity() {
    var id: Int = 0
    var check_id: Int = 0
}
