/*
 * Launches a UserApi request through ApiClient, with a ConversationCopyTask that receives this
 * launcher. On success it broadcasts the copy through FirstName.instance, and errors go to
 * ExceptionHandlerCallback, which ignores them.
 */
package o

import com.galleza.lovemoons.bean.ConversationBean
import kotlinx.coroutines.Job

/**
 * @property conversation ConversationBean
 * @property conversationCopy ConversationBean
 */

class ConversationCopyLauncher internal constructor(internal val conversation: ConversationBean, private val conversationCopy: ConversationBean) : () -> Job {


    override fun invoke(): Job {
        return ApiClient.launchRequest(
            UserApi::class.java,
            ConversationCopyTask(this, null),
            success = ConversationUpdateCallback(),
            errorHandler = ExceptionHandlerCallback
        )
    }

    private inner class ConversationUpdateCallback : (ApiResponse<*>) -> Unit {
        override fun invoke(p1: ApiResponse<*>) {
            // The copy is broadcast, not the conversation passed to the task.
            FirstName.instance.broadcastConversation(conversationCopy)
        }
    }
}
