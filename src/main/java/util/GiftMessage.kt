package util

import com.galleza.lovemoons.bean.GroupChatGiftContent

/** A gift that [senderId] sent [receiverId], as a gift bubble shows it (link/view/LinkGiftBubbleView). */
class GiftMessage(val senderId: Int, val receiverId: Int, val gift: GroupChatGiftContent)
