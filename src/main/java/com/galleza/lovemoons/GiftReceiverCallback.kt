/*
 * Receives the users picked as gift receivers and passes them to the gift wall's top view in the
 * group chat.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.view.GiftWallTopView
import com.galleza.lovemoons.view.GroupChatGiftWallView
import com.quavatro.ingkee.common.plugin.model.UserModel

/** The receivers picked in SelectGiftReceiverDialog become the gift wall's picked members. */
internal class GiftReceiverCallback(private val action: GiftReceiverSelectAction) : (List<UserModel>) -> Unit {
    /**
     * giftWallTopView is looked up inside chatListGiftWallView, so both must be in the activity's
     * layout; if either lookup finds nothing, the call on it throws.
     */
    override fun invoke(users: List<UserModel>) {
        action.activity.findViewById<GroupChatGiftWallView>(R.id.chatListGiftWallView)
            .findViewById<GiftWallTopView>(R.id.giftWallTopView).setSelectUsers(users)
    }
}
