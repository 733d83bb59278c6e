package com.galleza.lovemoons.bean

/** The `type` of a 1:1 chat message; each has its view holder (view_holder/IM*ViewHolder). */
enum class MessageType(val value: Int) {
    TEXT(1),
    IMAGE(2),
    VOICE(3),
    GIFT(4),
    LUCK_GIFT(5),
    TEASE_GIFT(6),
    RED_PACKET(7),
    TIPS(8),
    USER_INFO(9),
    PUSH_JUMP_PIC(10)
}
