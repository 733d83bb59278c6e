package com.galleza.lovemoons.link.model

import com.galleza.lovemoons.bean.GroupChatGiftContent

/**
 * A long-connection message of the 1-to-1 link (app.FunctionRunnable.LinkMessageBus routes it by its event): the
 * peer sent [receiver] the gift [gift] in the call (the call screen shows it in its gift bubbles).
 */
class CallReceiveGiftMessage(
    val sender: Int = 0,
    val receiver: Int = 0,
    val gift: GroupChatGiftContent = GroupChatGiftContent()
) : LinkMessage()
