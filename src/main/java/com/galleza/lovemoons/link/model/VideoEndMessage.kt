package com.galleza.lovemoons.link.model

/** The call ended on the server's side; [content] says why (the link heartbeat's answer 2609, app.ValueCallback). */
class VideoEndMessage(content: String = "") : LinkMessage(content = content)
