/*
 * Handles the content returned when a red packet is opened. It asks the view model's message
 * strategy to load the message by its id, then stores the content in that message and refreshes
 * the chat.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatRedPackContent
import o.ContentConverter
import o.loadContent

class RedPackContentAction(private val owner: RedPackOpenAction, private val message:
GroupChatBean) :
    (GroupChatRedPackContent) -> Unit {

    override fun invoke(content: GroupChatRedPackContent) {
        // Without a message strategy the opened content is dropped and nothing refreshes.
        val messageStrategy = owner.activity.viewModel.messageStrategy ?: return
        // Stores the opened red packet in the message's content and refreshes the list
        val redPackCallback = object : (GroupChatBean) -> Unit {

            override fun invoke(bean: GroupChatBean) {
                bean.content_2.let { content_2 ->
                content_2.redPackContent = content
                // content is rebuilt from content_2 so that both carry the new red packet.
                bean.content = ContentConverter.convert(content_2)
                }
                owner.activity.viewModel.forceRefresh()
            }
        }
        messageStrategy.loadContent(message.msgId, redPackCallback)
    }
}
