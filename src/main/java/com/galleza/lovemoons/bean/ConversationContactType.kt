package com.galleza.lovemoons.bean

/** Who a conversation is with (ConversationEntity.conversationType). */
enum class ConversationContactType(val value: Int) {
    NORMAL(0),
    SYSTEM(1),
    FAMILY(2)
}
