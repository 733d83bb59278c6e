package com.galleza.lovemoons.bean

/** Send state of a chat message (MessageBean.messageStatus holds the ordinal). */
enum class MessageStatus {
    SUCCESS,
    SENDING,
    LOCAL_FAIL
}
