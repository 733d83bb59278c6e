/*
 * Loads the user list, appends its users to userList when the request succeeds and reports the
 * outcome to the dialog on the main thread.
 */
package com.galleza.lovemoons.family.details

import com.quavatro.ingkee.common.plugin.model.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.UserListResult

internal class UserListLoader(
        private val scope: CoroutineScope,
        private val dialog: FamilyInviteFriendsChatListDialog,
        private val userList: ArrayList<UserModel>,
        private val userList1: ArrayList<UserModel>,
) {
    fun load() {
        // null when nothing was loaded or loading failed
        val result = try {
            // The result is stored on the dialog before it is checked, so the dialog keeps it even
            // when the request reports failure.
            dialog.userListResult = UserListResult.request(5)
            dialog.userListResult?.let {
                // On success the value is what addAll returns, so an empty users list gives false,
                // which FriendsListUpdater treats the same as a failure and does not refresh.
                if (it.isSuccess) userList.addAll(it.users) else false
            }
        } catch (e: Exception) {
            null
        }
        // The update is posted to the main thread in every case, including after an exception.
        scope.launch(Dispatchers.Main) {
            dialog.userListUpdate(userListUpdate = result)
        }
    }
}
