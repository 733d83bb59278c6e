/*
 * Describes the keepalive HTTP request for a link, with its URL built by InkeDefineUrlBuilder;
 * liveid defaults to an empty string and slot to zero.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/room/link/keepalive_http", urlBuilder = InkeDefineUrlBuilder::class)
class HeartBeatRequest : ParamEntity() {

    var liveid: String = ""

    var slot: Int = 0

}
