/*
 * Turns a click on a card item into opening the card screen: repeated clicks are dropped,
 * otherwise a coroutine on the main dispatcher starts it with this listener's position, cards and
 * user, and the job is bound to the clicked view.
 */
package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.CardActivity
import com.galleza.lovemoons.bean.VoiceCardBean as CardBean
import com.quavatro.ingkee.common.plugin.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobs

/**
 * Opens the card screen for [user] with the given [cards], unless the click is a repeated one.
 */
class CardClickListener(
    val position: Int,
    val cards: Array<CardBean>,
    val user: UserModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Returns before launching anything, so a repeated click starts no coroutine and binds no
        // job.
        if (ClickGuard.isFastClick(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            val context = view.context
            CardActivity.Starter(context, position, cards, user, 0).start()
        }
        ViewJobs.bindJob(job, view)
    }
}
