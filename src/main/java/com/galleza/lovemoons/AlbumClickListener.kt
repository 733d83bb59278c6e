/*
 * Forwards a click on an album view to the holder's onAlbumClick, which runs in a coroutine on the
 * main thread unless ClickGuard reports a repeated click.
 */
package com.galleza.lovemoons

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard
import util.JobBinder

class AlbumClickListener constructor(private val outer: TimelineMediaPickDialog.AlbumHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore clicks that the guard rejects
        if (ClickGuard.isRepeatedClick(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            outer.onAlbumClick(v)
        }
        // The launched job and the clicked view are passed together to JobBinder.bind.
        JobBinder.bind(job, v)
    }
}
