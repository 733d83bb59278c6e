package o

import kotlin.coroutines.Continuation

/** The request of o/ConversationCopyLauncher: updates its conversation through UserApi. */
class ConversationCopyTask(private val launcher: ConversationCopyLauncher, continuation: Continuation<*>?) :
    suspend (UserApi) -> ApiResponse<*> {

    override suspend fun invoke(api: UserApi): ApiResponse<*> {
        val conversation = launcher.conversation
        return api.updateConversation(conversation.userId, conversation.contactType)
    }
}
