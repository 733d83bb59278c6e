/*
 * Handles the send button of FamilyGroupChatActivity. A click that ClickGuard reports as repeated
 * is dropped; otherwise a coroutine on the main thread runs buildContentClickAction, which calls
 * the activity's send(). The launched job is bound to the clicked view with bindToView.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


import util.ClickGuard
import util.bindToView

class BuildContentClickListener(internal val activity: FamilyGroupChatActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val i = counter + 21
        stateB = i % 128
        if (i % 2 == 0) {
            if (ClickGuard.isRepeatedClick(view)) {
                return
            }
        } else {
            ClickGuard.isRepeatedClick(view)
            // an odd counter step always aborts the click with an error
            throw NullPointerException()
        }
        // GlobalScope is not tied to the activity; the binding to the view is the only link
        // between this job and the screen.
        GlobalScope.launch(Dispatchers.Main) {
            buildContentClickAction(this@BuildContentClickListener, view)
        }.bindToView(view!!)
        val i2 = stateB + 119
        counter = i2 % 128
    }

    /**
     * Class-level state: every instance of this listener reads and advances the same two counters.
     */
    private companion object {
        var stateB = 0
        var counter = 1
    }
}
