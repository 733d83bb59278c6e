package com.galleza.lovemoons

import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.ViewJobs

class FreeAudioCountClickListener(
    internal val count: Int,
    internal val dialog: TimelineMediaPickDialog,
    internal val activity: FragmentActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickGuard.isBlocked(v)) {
            return
        }
        ViewJobs.attach(GlobalScope.launch(Dispatchers.Main) {
            loadFreeAudioCount(this@FreeAudioCountClickListener, v)
        }, v)
    }
}
