package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/**
 * 删除声鉴卡（用户选择将被删除的）
 */
@NetRequest.RequestInfo(url = "/api/voice_card/delete", urlBuilder = InkeDefineUrlBuilder::class)
class VoiceCardListDeleteParam: ParamEntity() {
    /**
     * list
     */
    var ids:List<Int> = listOf();
}
