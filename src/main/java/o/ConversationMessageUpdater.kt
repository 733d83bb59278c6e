package o

import com.galleza.lovemoons.bean.GroupChatBean
import com.cynorex.message.entity.ConversationEntity

internal class ConversationMessageUpdater(private val message: GroupChatBean) :
    (ConversationEntity) -> Unit {
    override fun invoke(entity: ConversationEntity) {
        entity.messages.clear()
        val messageEntity = `MenuPopupWindow$MenuDropDownListView`.getQualifications(message)
        entity.messages.add(messageEntity)
        entity.lastMessage.target = messageEntity
    }
}
