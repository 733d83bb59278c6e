/*
 * Closes a FamilyGroupChatMemberListDialog on a tap; a click that shouldIgnoreClick rejects is
 * dropped, and the dismissal runs on the main thread in a job bound to the tapped view.
 */
package com.galleza.lovemoons.view

import android.view.View
import util.bindToView
import util.isFastClick as shouldIgnoreClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MemberListDismissClickListener(private val dialog: FamilyGroupChatMemberListDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.shouldIgnoreClick()) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            dialog.dismiss()
        }.bindToView(view)
    }
}
