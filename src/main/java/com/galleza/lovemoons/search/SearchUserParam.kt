/*
 * Request parameters for /api/user/search_uid, with the URL built by InkeDefineUrlBuilder. Unless
 * changed, it sends an empty keyword, start 0 and count 50.
 */
package com.galleza.lovemoons.search

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/search_uid", urlBuilder = InkeDefineUrlBuilder::class)
class SearchUserParam : ParamEntity() {

    var keyword: String = ""
    var start: Int = 0
    var count: Int = 50
}
