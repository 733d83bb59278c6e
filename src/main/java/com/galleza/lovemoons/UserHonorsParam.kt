/*
 * Request parameters for the /api/user/honors endpoint, with the URL built by InkeDefineUrlBuilder
 * and carrying uids and card_include_audit.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/honors", urlBuilder = InkeDefineUrlBuilder::class)
class UserHonorsParam : ParamEntity() {

    var uids = listOf<Int>()

    var card_include_audit = 1
}
