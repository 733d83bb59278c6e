package com.galleza.lovemoons.http

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.NetRequest

/**
 * 声鉴卡关联视频列表
 */
@NetRequest.RequestInfo(url = "/api/card/relation/list", urlBuilder = InkeDefineUrlBuilder::class)
class VoiceCardRelationListParam:ParamEntity() {
    /**
     * card_id
     */
    var card_id:Int = 0;

    /**
     * 作者id
     */
    var author_uid:Int = 0;

    /**
     * 起始
     */
    var start:Int = 0;

    /**
     * 数量
     */
    var count:Int = 0;

}
