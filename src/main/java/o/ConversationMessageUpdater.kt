/*
 * Replaces a conversation's stored messages with the converted group chat message, and sets
 * lastMessage to point at that same entity.
 */
package o

import com.galleza.lovemoons.bean.GroupChatBean
import com.cynorex.message.entity.ConversationEntity
import o.GroupChatMapper.MessageConverter.convert

internal class ConversationMessageUpdater(private val message: GroupChatBean) :
    (ConversationEntity) -> Unit {
    override fun invoke(entity: ConversationEntity) {
        // Clearing first leaves the converted message as the only entry.
        entity.messages.clear()
        val messageEntity = message.convert()
        entity.messages.add(messageEntity)
        entity.lastMessage.target = messageEntity
    }
}
