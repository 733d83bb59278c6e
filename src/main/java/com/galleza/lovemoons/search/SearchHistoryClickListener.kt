/*
 * Forwards a tap on a search-history entry to the dialog's history-click callback with the entry's
 * text, after ClickGuard drops fast repeat clicks.
 */
package com.galleza.lovemoons.search

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class SearchHistoryClickListener(private val holder: SearchHistoryHolder, private val text: String)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        JobBinder.bind(GlobalScope.launch (Dispatchers.Main){
            // With no callback set, the tap does nothing.
            holder.dialog.getOnHistoryClick()?.invoke(text)
        }, view)
    }
}
