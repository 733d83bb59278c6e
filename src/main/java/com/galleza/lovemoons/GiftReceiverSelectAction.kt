/*
 * Serves as a no-argument callback that builds the receiver dialog with a callback wrapping this
 * action, copies the gift wall top view's selection into it and shows it.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.view.GiftWallTopView
import com.galleza.lovemoons.view.GroupChatGiftWallView
import com.galleza.lovemoons.view.SelectGiftReceiverDialog

/** Opens the gift receiver picker, preselecting the users chosen on the gift wall. */
internal class GiftReceiverSelectAction(
    val activity: FamilyGroupChatActivity
) : () -> Unit {

    override fun invoke() {
        val context = activity
        val dialog = SelectGiftReceiverDialog(activity, context.num, 1, GiftReceiverCallback(this))

        val giftWall = activity.`_$_findCachedViewById`(R.id.chatListGiftWallView) as GroupChatGiftWallView
        val giftWallTop = giftWall.findCachedViewById(R.id.giftWallTopView) as GiftWallTopView

        // Set before show so the dialog opens with these users already marked.
        dialog.setSelectUsers(giftWallTop.selectUsers)
        dialog.show()
    }
}
