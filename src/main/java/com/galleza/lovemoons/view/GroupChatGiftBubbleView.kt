package com.galleza.lovemoons.view

/** The gift bubbles over a chat (styleable GroupChatGiftBubbleView); one class serves the call and the group chat. */
typealias GroupChatGiftBubbleView = com.galleza.lovemoons.link.view.LinkGiftBubbleView
