package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.ViewJobs

class FreeVideoCountClickListener(
    internal val dialog: TimelineMediaPickDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isBlocked(v)) {
            return
        }
        ViewJobs.attach(GlobalScope.launch(Dispatchers.Main) {
            loadFreeVideoCount(this@FreeVideoCountClickListener, v)
        }, v)
    }
}
