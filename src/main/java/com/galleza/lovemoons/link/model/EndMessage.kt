package com.galleza.lovemoons.link.model

/** The voice call ended; [content] says why (app.FunctionRunnable.LinkMessageBus). */
class EndMessage(content: String = "") : LinkMessage(content = content)
