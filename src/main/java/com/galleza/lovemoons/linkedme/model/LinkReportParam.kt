package com.galleza.lovemoons.linkedme.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/** The deep link that opened the app (o/LinkReporter): its site, link, page, channel, live, new user or not, signature. */
@NetRequest.RequestInfo(url = "/api/linkedme/report", urlBuilder = InkeDefineUrlBuilder::class)
class LinkReportParam(
    var site_id: String,
    var lm_link: String?,
    var h5_url: String?,
    var channel: String?,
    var live_id: String,
    var is_new_user: Int,
    var sig: String
) : ParamEntity()
