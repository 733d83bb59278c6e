package o

import com.galleza.lovemoons.bean.GroupChatBean
import com.cynorex.message.entity.MessageEntity

class GroupChatMapper {
    object MessageConverter {
        @JvmStatic
        fun GroupChatBean.convert(): MessageEntity {
            val message = MessageEntity()
            message.versionId = this.getVersionId()
            message.messageId = this.getMsgId() shl 1
            message.setMessageSortKey(0L)
            message.setRawString(this.toRawString())
            return message
        }
    }
}
