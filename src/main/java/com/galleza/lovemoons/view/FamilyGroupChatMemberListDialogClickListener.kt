/*
 * Forwards each click the throttle does not reject to the dialog's onViewClicked, running it in a
 * coroutine on the main dispatcher whose job is bound to the clicked view.
 */
package com.galleza.lovemoons.view

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard as ClickThrottle
import util.JobBinder

class FamilyGroupChatMemberListDialogClickListener(private val dialog: FamilyGroupChatMemberListDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // A rejected click returns here, so no coroutine is launched.
        if (ClickThrottle.shouldIgnore(view)) return
        JobBinder.bindTo(
                GlobalScope.launch(Dispatchers.Main) {
                    dialog.onViewClicked()
                },
                view
        )
    }
}
