/*
 * Turns a group chat bean into a message entity that stores the whole bean as JSON.
 */
package o

import com.galleza.lovemoons.bean.GroupChatBean
import com.cynorex.message.entity.MessageEntity

class GroupChatMapper {
    object MessageConverter {
        @JvmStatic
        fun GroupChatBean.convert(): MessageEntity {
            val message = MessageEntity()
            message.versionId = this.versionId
            // Shifted left one bit, so msgId 5 becomes 10.
            message.messageId = this.msgId shl 1
            message.messageSortKey = 0L
            message.rawString = common.GsonProvider.toJson(this)
            return message
        }
    }
}
