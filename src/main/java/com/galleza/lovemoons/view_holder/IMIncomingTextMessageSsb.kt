/*
 * Turns a text message's highlight content into a CharSequence with hyperlinks, passing the
 * highlights to url2hyperlink.
 */
package com.galleza.lovemoons.view_holder

import com.galleza.lovemoons.bean.IMTextContent
import com.galleza.lovemoons.bean.MessageBean
import util.url2hyperlink

/**
 * 生成将要显示的带highlight属性的CharSequence
 *
 * @param message 消息
 * @param textContent 消息内容
 */
internal suspend fun computeHighlightedText(message: MessageBean, textContent: IMTextContent): CharSequence {
    val content = textContent.highlightContent
    val highlights = textContent.highlights
    // Only messages whose userId is 1002 also pass their msgId to url2hyperlink. All others use
    // the overload without it.
    return if (message.userId == 1002) {
        content.url2hyperlink(highlights, message.msgId)
    } else {
        content.url2hyperlink(highlights)
    }
}
