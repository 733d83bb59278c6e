package o

import app.GsonHolder
import com.galleza.lovemoons.bean.GroupChatContent

/** A group chat message's content as the JSON text that GroupChatBean.content holds. */
object ContentConverter {
    fun convert(content: GroupChatContent): String = GsonHolder.getInstance().toJson(content)
}
