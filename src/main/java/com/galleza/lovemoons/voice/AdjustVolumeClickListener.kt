package com.galleza.lovemoons.voice

import android.view.View
import com.galleza.lovemoons.voice.widget.AdjustVolumeDialog
import util.ClickGuard
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AdjustVolumeClickListener(private val dialog: AdjustVolumeDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore clicks that follow too quickly on the previous one
        if (ClickGuard.isFastClick(v)) {
            return
        }

        val job = GlobalScope.launch(Dispatchers.Main) {
            dialog.showDialog()
        }
        // Ties the running job to the clicked view
        JobBinder.bind(job, v)
    }

}
