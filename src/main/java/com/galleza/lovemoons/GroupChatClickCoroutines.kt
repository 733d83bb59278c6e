package com.galleza.lovemoons

import android.view.View

// The bodies that the group chat's GiftClickListener and JumpUrlClickListener run in their coroutine.

/** The gift button: the gift wall over the chat, with the members to pick receivers from. */
internal suspend fun giftCoroutine(activity: FamilyGroupChatActivity, view: View) {
    activity.openGiftWall()
}

/** The daily-list button: the family's daily list page (H5) in the app's web view. */
internal suspend fun jumpUrlCoroutine(activity: FamilyGroupChatActivity, view: View) {
    JumpUrlTask(activity).run()
}
