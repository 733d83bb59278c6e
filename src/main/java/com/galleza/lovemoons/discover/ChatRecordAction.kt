/*
 * Invoked with a view and an index once a chat opens. It records the user's id in the app's chat
 * records at once, then runs ChatReportTask on the IO dispatcher.
 */
package com.galleza.lovemoons.discover

import android.view.View
import com.galleza.lovemoons.model.UserRecommendBean
import o.AppDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ChatRecordAction(internal val outer: DiscoverListFragment.UserViewHolder,
                                           internal val user: UserRecommendBean): (View, Int) -> Unit {
    override fun invoke(view: View, index: Int) {
        AppDataProvider.instance.getChatRecords().record(user.id)
        GlobalScope.launch(Dispatchers.IO) {
            // ChatReportTask sends the discover behavior report only when the index is 0, which is
            // the value OpenChatTask passes.
            ChatReportTask(this@launch, this@ChatRecordAction, index).run()
        }
    }
}
