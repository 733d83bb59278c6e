/*
 * Carries the parameters for the /api/calling/call request, whose URL is built by
 * InkeDefineUrlBuilder.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/calling/call", urlBuilder = InkeDefineUrlBuilder::class)
class ApiCallingCall : ParamEntity() {
    /**
     * target_uid and call_type both stay 0 unless the caller assigns them.
     */
    var target_uid: Int = 0
    var call_type: Int = 0
}
