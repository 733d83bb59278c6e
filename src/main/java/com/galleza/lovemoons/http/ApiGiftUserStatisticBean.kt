package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.GiftBean
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * The gifts a user has received (api/gift/user_statistic, api/user/message_gifts_statistics).
 * gift may be null when the server sends none.
 */
data class ApiGiftUserStatisticBean(
    val gift: List<GiftBean>? = null
) : ProguardKeep
