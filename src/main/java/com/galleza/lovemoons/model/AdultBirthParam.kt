/*
 * Declares an empty request parameter whose annotation binds it to the default adult-birth
 * endpoint and its URL builder.
 */
package com.galleza.lovemoons.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/default_adult_birth", urlBuilder = InkeDefineUrlBuilder::class)
class AdultBirthParam : ParamEntity()
