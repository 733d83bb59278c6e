package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * One quick-reply text as the quick-reply tracks report it.
 */
data class QuickReplyTextItem(
    val text_id: Int = 0,
    val text: String = ""
) : ProguardKeep
