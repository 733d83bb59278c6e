package app

import com.galleza.lovemoons.bean.ConversationBean
import com.galleza.lovemoons.repository.user.UserModelWrapper
import kotlinx.coroutines.CoroutineScope
import o.AppDataProvider
import o.ClickHelpers

/**
 * Binds a row of the strangers' conversations (StrangerChatAdapter) to the user the conversation is with: keeps the
 * user's id for a tap and shows the user's portrait and nick (UserBindConsumer) once the user's profile is read.
 */
class UserBindCoroutine(val holder: StrangerChatAdapter.StrangerViewHolder, private val bean: ConversationBean?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uid = bean?.userId ?: return
        holder.boundId = uid
        val user = ClickHelpers.await(AppDataProvider.forUser(uid).getUserRepository().observeUser(uid).first())
        UserBindConsumer(this).onResult(UserModelWrapper(user = user))
    }
}

/** A tap on a row of the strangers' conversations opens the chat with its user, once the row knows the user. */
class ItemClickCoroutine(private val holder: StrangerChatAdapter.StrangerViewHolder, private val view: android.view.View) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uid = holder.boundId ?: return
        com.galleza.lovemoons.IMMessageListActivity.Launcher(view.context, uid).start()
    }
}
