package com.galleza.lovemoons.linkedme.model

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/** A share to report (o/ReportShare): to whom, of what play and live, its status and room, by the anchor or not, to which chat. */
@NetRequest.RequestInfo(url = "/api/share/report", urlBuilder = InkeDefineUrlBuilder::class)
class ReportShareParam(
    var to_uid: String,
    var play_id: String,
    var live_type: String,
    var status: String,
    var rid: String,
    var is_anchor: Int,
    var dest_chat: String
) : ParamEntity()
