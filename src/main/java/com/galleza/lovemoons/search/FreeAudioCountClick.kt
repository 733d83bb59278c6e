/*
 * Click listener that drops rapid repeat clicks, otherwise runs SearchUserDialog.handleClick for
 * the outer dialog in a coroutine on the main dispatcher.
 */
package com.galleza.lovemoons.search

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard as ClickUtil
import util.JobBinder as JobUtil

class FreeAudioCountClick(private val outer: SearchUserDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtil.fastClick(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            SearchUserDialog.handleClick(outer)
        }
        // The launched job is handed with the clicked view to JobBinder.bind.
        JobUtil.bind(job, v)
    }
}
