/*
 * Callback that puts a user list onto the activity's gift wall view, looking the view up by id on
 * each call.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.view.GroupChatGiftWallView
import com.quavatro.ingkee.common.plugin.model.UserModel

internal class InitGiftWallUsersLambda(private val activity: FamilyGroupChatActivity) : (List<UserModel>) -> Unit {
    override fun invoke(list: List<UserModel>) {
        var findViewById: GroupChatGiftWallView = activity.findViewById(R.id.chatListGiftWallView)
        findViewById.setUsers(list)
    }
}
