package com.galleza.lovemoons.bean

/** The `type` of a family group chat message. */
enum class GroupChatMessageType(val value: Int) {
    TEXT(1),
    IMAGE(2),
    GIFT(3),
    LUCK_GIFT(4),
    ANNOUNCE(5),
    TIPS(6),
    RED_PACKAGE(7),
    RED_PACKAGE_TIP(8)
}
