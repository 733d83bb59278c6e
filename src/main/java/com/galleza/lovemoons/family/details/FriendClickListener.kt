/*
 * Handles a tap on a friend row by launching friendAction on the main thread with this listener,
 * which carries the row's holder and user, and the tapped view.
 */
package com.galleza.lovemoons.family.details

import android.view.View
import com.quavatro.ingkee.common.plugin.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.bindTo
import util.isFastClick

internal class FriendClickListener(
        private val holder: FamilyInviteFriendsChatListDialog.FriendHolder,
        val user: UserModel,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Taps that the fast-click check flags are dropped, so rapid repeats start no extra
        // coroutine.
        if (view.isFastClick()) return
        GlobalScope.launch(Dispatchers.Main) {
            friendAction(this@FriendClickListener, view)
        }.bindTo(view)
    }
}
