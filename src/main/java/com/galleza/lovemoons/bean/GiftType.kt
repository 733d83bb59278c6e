package com.galleza.lovemoons.bean

/** Gift kinds as the gift resource's `type` names them; a combo gift can be sent again and again in a row. */
enum class GiftType(val value: Int) {
    NORMAL(0),
    COMBO(1)
}
