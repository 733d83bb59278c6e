package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import common.ApiAnnotations.HttpApi

/**
 * 删除声鉴卡（用户选择将被删除的）
 */
@HttpApi(path = "/api/voice_card/delete",builder = InkeDefineUrlBuilder::class)
class VoiceCardListDeleteParam: ParamEntity() {
    /**
     * list
     */
    var ids:List<Int> = listOf();
}
