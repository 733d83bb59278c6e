package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import common.ApiAnnotations.HttpApi

/**
 * 更新声鉴卡排序列表
 */
@HttpApi(path = "/api/voice_card/update_pos",builder = InkeDefineUrlBuilder::class)
class VoiceCardListUpdatePosParam:ParamEntity() {
    var pos_infos:List<PosListData> = listOf();

}
