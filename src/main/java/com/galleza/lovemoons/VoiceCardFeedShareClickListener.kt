/*
 * Opens the share dialog for one feed card when its share button is tapped. ClickGuard drops
 * blocked taps. A main-thread coroutine then checks that the host activity is still alive and
 * shows a CommonShareDialog filled with the card's id, the given name and number, and its
 * background and drama ids. The coroutine is bound to the tapped view.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.bean.VoiceCardFeedBean
import com.galleza.lovemoons.dialog.CommonShareDialog
import util.ClickGuard
import common.ShareInfo
import util.bindToView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VoiceCardFeedShareClickListener(
    private val adapter: VoiceCardFeedItemFragment.FeedAdapter,
    private val bean: VoiceCardFeedBean,
    private val name: String,
    private val number: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickGuard.isBlocked(view)) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            adapter.fragment.activity?.let { activity ->
                if (activity.isFinishing || activity.isDestroyed) {
                    return@launch
                }
                val shareDialog = CommonShareDialog(activity)
                shareDialog.setShareInfo(ShareInfo().apply {
                    shareType = 1001
                    cardId = bean.id ?: 0
                    content = name
                    uid = number
                    // A null background or drama id becomes an empty string.
                    backgroundId = bean.backgroundId?.toString() ?: ""
                    dramaId = bean.dramaId?.toString() ?: ""
                })
                shareDialog.showDialog()
            }
        }.bindToView(view!!)
    }
}
