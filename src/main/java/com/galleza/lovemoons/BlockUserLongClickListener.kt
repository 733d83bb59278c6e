/*
 * Shows the unblock dialog when a blocked user's row is long-pressed. It passes itself to the
 * activity, and BlockUserDialogClickListener later reads parent and userBean from it.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.http.UserBlackListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.JobBinder

class BlockUserLongClickListener constructor(
    internal val parent: BlockListActivity.BlockAdapter,
    internal val userBean: UserBlackListBean
) : View.OnLongClickListener {
    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
    }

    override fun onLongClick(view: View): Boolean {
        // The dialog is shown from a main-dispatcher coroutine, bound to the view through
        // JobBinder.
        val job = GlobalScope.launch(Dispatchers.Main) {
            parent.activity.showUnblockDialog(this@BlockUserLongClickListener, view)
        }
        JobBinder.bind(job, view)
        val counter = counterA + 47
        counterB = counter % 128
        // Returning true consumes the long press, so the row's click listener does not also open
        // the profile.
        return true
    }
}
