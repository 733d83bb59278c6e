/*
 * Declares an empty request parameter entity whose annotation ties it to a fixed endpoint path and
 * URL builder class.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/loosecoin/conversionInfoV2", urlBuilder = InkeDefineUrlBuilder::class)
class AuthParam : ParamEntity()
