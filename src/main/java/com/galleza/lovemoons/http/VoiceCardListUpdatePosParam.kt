/*
 * Request parameters for /api/voice_card/update_pos, which send the new voice card order as a
 * list.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/**
 * 更新声鉴卡排序列表
 */
@NetRequest.RequestInfo(url = "/api/voice_card/update_pos", urlBuilder = InkeDefineUrlBuilder::class)
class VoiceCardListUpdatePosParam:ParamEntity() {
    /**
     * Starts empty, so no positions are sent until the caller sets this list.
     */
    var pos_infos:List<PosListData> = listOf();

}
