package com.galleza.lovemoons

import android.view.View
import util.ClickGuard
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ItemClickListener(val holder: TimelineMediaPickDialog.MediaViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // Clicks rejected by the guard are dropped
        if (ClickGuard.shouldIgnore(v)) return

        val job = GlobalScope.launch(context = Dispatchers.Main) {
            ItemClickCoroutine(this@ItemClickListener, v).run()
        }

        // Ties the job to the clicked view
        JobBinder.bind(job, v)
    }
}
