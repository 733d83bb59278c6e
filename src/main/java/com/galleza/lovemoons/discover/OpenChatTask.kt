package com.galleza.lovemoons.discover

import android.view.View
import com.galleza.lovemoons.IMMessageListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OpenChatTask(private val view: View,
                                             private val owner: ChatClickListener) {

    internal fun run() {
        IMMessageListActivity.Launcher(view.context, owner.user.id).start()
        // the chat is recorded, tracked and reported as a discover behavior
        ChatRecordAction(owner.outer, owner.user)(view, 0)
        GlobalScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                // back on the main thread; nothing is left to do with the result
            }
        }
    }
}
