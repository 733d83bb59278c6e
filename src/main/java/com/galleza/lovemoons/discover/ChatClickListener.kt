/*
 * Handles a tap on a discover row's chat button. Unless the tap is rejected as a fast double
 * click, it runs OpenChatTask in a main-thread coroutine whose job is handed to bindToView with
 * the tapped view.
 */
package com.galleza.lovemoons.discover

import android.view.View
import com.galleza.lovemoons.model.UserRecommendBean
import util.bindToView
import util.isFastDoubleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatClickListener(internal val outer: DiscoverListFragment.UserViewHolder,
                                       internal val user: UserRecommendBean): View.OnClickListener {
    override fun onClick(view: View) {
        if (view.isFastDoubleClick()) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            OpenChatTask(view, this@ChatClickListener).run()
        }
        job.bindToView(view)
    }
}
