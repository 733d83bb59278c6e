package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobs

class RecorderViewClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        cnt = (bas + 57) % 128
        if (ClickGuard.isFastClick(view)) {
            cnt = (bas + 49) % 128
            return
        }
        @Suppress("UNCHECKED_CAST")
        val job = GlobalScope.launch(
            Dispatchers.Main,
            block = OpenRecorderAction(null, this, view) as suspend CoroutineScope.() -> Unit
        )
        ViewJobs.bind(job, view)
    }

    companion object {
        // Click counters shared by all instances of this listener.
        private var cnt = 0
        private var bas = 1
    }
}

class RecorderDialogClickListener(ground: SayHelloRecorderDialog, userAgent: View) : View.OnClickListener {
    private val ground: SayHelloRecorderDialog
    private val anId: View

    override fun onClick(view: View) {
        bas = (cnt + 119) % 128
        if (ClickGuard.isFastClick(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            // Handles the click for the view this listener was created with, not the clicked one.
            SayHelloRecorderDialog.handleViewClick(ground, anId)
        }
        ViewJobs.bind(job, view)
        cnt = (bas + 65) % 128
    }

    init {
        this.ground = ground
        this.anId = userAgent
    }

    companion object {
        // Click counters shared by all instances of this listener.
        private var cnt = 0
        private var bas = 1
    }
}
