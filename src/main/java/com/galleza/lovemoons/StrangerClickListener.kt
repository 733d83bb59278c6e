package com.galleza.lovemoons

import android.view.View

/** A row of the stranger list opens the chat with the user it shows (bound in StrangerOfficialBlock). */
class StrangerClickListener(private val holder: StrangerListActivity.StrangerAdapter.StrangerHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val uid = holder.boundTag ?: return
        IMMessageListActivity.Launcher(v.context, uid).start()
    }
}
