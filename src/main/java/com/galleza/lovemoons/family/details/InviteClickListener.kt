/*
 * Closes the invite dialog when the bound view is tapped and skips taps that the fast-click check
 * flags; the dismissal runs in a main-thread coroutine whose job is handed to bindTo with the
 * view.
 */
package com.galleza.lovemoons.family.details

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.bindTo
import util.isFastClick

internal class InviteClickListener(private val dialog: FamilyInviteFriendsChatListDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.isFastClick()) return
        GlobalScope.launch(Dispatchers.Main) {
            dialog.dismiss()
        }.bindTo(view)
    }
}
