package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobTracker

class FreeAudioCountClickListener(private val activity: FamilyGroupChatActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) { loadFreeAudioCount(activity, view) }
        JobTracker.track(job, view)
    }
}
