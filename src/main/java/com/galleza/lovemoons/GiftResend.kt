/*
 * After a 100 ms pause, turns a chat message's gift content into a gift bean, picks its recipient
 * and opens a SendGiftDialog to send it again.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.toGiftBean
import com.galleza.lovemoons.view.SendGiftDialog
import common.UserManager as UserSession
import kotlinx.coroutines.delay

internal suspend fun FamilyGroupChatActivity.giftResend(msg: GroupChatBean) {
    delay(100)
    val bean = msg.content_2.giftContent.toGiftBean()
    // A gift received by the current user is sent back to its sender.
    val to = if (!msg.isSenderOne()) {
        val receiverId = msg.receiverId()
        if (receiverId == UserSession.getInstance().userId) msg.senderId() else msg.receiverId()
    } else {
        msg.receiverId()
    }
    // Both dialog callbacks do the same thing: they send to the recipient fixed above.
    val sendGiftDialog = SendGiftDialog(this@giftResend, bean, {
        giftResendSend(to, it)
    }, {
        giftResendSend(to, it)
    })
    sendGiftDialog.show()
}
