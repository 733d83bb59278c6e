package com.galleza.lovemoons.model

import com.quavatro.ingkee.base.utils.ProguardKeep

class IMSendGiftDynamic(
    val uid: Int, // 当前用户id
    val gift_id: Int, // 礼物id
    val gift_level: Int, // 当前等级
    val cur_level_exp: Int, // 当前等级经验值
    val full_level_exp: Int, // 升级所需经验值
    val total_gift_exp: Int, // 总经验值
    val is_changed: Boolean//是否有等级变化
) : ProguardKeep
