package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import o.NetRequest

/** Asks the online state of one user (OnlineStatusApi's peer_online_status, peer_uid). */
@NetRequest.RequestInfo(url = "/api/v2/message/peer_online_status", urlBuilder = InkeDefineUrlBuilder::class)
class OnlineParam : ParamEntity() {
    @NetRequest.FieldParam(names = ["peer_uid"])
    var id: Int = 0
}
