package com.galleza.lovemoons.link.model

/** A long-connection message of the 1-to-1 link (app.FunctionRunnable.LinkMessageBus routes it by its event). */
class EnterResultMessage : LinkMessage()
