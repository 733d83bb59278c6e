/*
 * Handles a tap on a card by opening a share dialog built from the card's id, owner, background
 * and drama ids plus the given text. Taps the click filter rejects do nothing. Otherwise a
 * main-thread coroutine builds and shows the dialog, and that job is handed to the job binder
 * along with the tapped view.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.bean.VoiceCardBean as CardBean
import com.galleza.lovemoons.dialog.CommonShareDialog
import util.ClickGuard as ClickFilter
import common.ShareInfo
import util.JobBinder as ViewJobs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareClickListener(
        private val outer: CardActivity.CardAdapter.CardViewHolder,
        private val card: CardBean,
        private val text: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickFilter.shouldIgnore(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            // The activity may already be gone when the coroutine runs
            val activity = outer.outer.outer
            if (activity.isFinishing || activity.isDestroyed) {
                return@launch
            }

            val shareDialog = CommonShareDialog(activity)
            val shareItem = ShareInfo().apply {
                shareType = 1001
                cardId = card.id
                content = text
                uid = card.uid
                // The share info takes these ids as strings, so each is converted with toString.
                backgroundId = card.backgroundId.toString()
                dramaId = card.dramaId.toString()
            }
            shareDialog.setShareInfo(shareItem)
            shareDialog.showDialog()
        }
        ViewJobs.bind(job, v)
    }

}
