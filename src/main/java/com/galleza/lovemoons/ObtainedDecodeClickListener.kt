/*
 * Turns a tap on a video row into a main-thread coroutine, unless ClickGuard reports the tap as
 * rapid.
 */
package com.galleza.lovemoons

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard
import util.JobBinder as JobTracker

class ObtainedDecodeClickListener(val holder: TimelinePostActivity.VideoHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isRapid(v)) {
            return
        }
        // The launched job is passed to JobTracker together with the tapped view.
        JobTracker.bind(GlobalScope.launch(Dispatchers.Main, block = ObtainedDecodeCoroutine(null, this, v)), v)
    }
}
