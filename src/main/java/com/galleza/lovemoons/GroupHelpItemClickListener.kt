/*
 * Handles taps on a group-help list item by opening the post screen for it from a coroutine on the
 * main thread.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.http.GroupHelpItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.attachTo as attachToView
import util.isFastClick as shouldIgnoreClick

class GroupHelpItemClickListener(val item: GroupHelpItem): View.OnClickListener {
    override fun onClick(view: View) {
        // When shouldIgnoreClick reports true, no coroutine is launched for this tap.
        if (view.shouldIgnoreClick())return
        // the launched job is tied to the clicked view
        GlobalScope.launch(Dispatchers.Main) {
            // The coroutine object reads item through this listener and uses the view's context to
            // start the screen.
            GroupHelpSendCoroutine(
                this@GroupHelpItemClickListener,
                view
            ).invokeSuspend()
        }.attachToView(view)
    }

}
