/*
 * Click handler for the gift wall number. It skips fast clicks per ClickGuard and otherwise binds
 * a main-thread GlobalScope job to the clicked view.
 */
package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder

class GiftWallNumClickListener(
    private val view: GroupChatGiftWallView
): View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickGuard.isFastClick(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {

        }
        JobViewBinder.bind(job, v)
    }
}
