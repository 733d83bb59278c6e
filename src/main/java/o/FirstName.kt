package o

import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.bean.ConversationBean

/**
 * Tells the screens that a conversation or a user changed after a request on it went through
 * (o/ConversationCopyLauncher, o/UserLaunchAction).
 */
class FirstName private constructor() {
    val conversation = MutableLiveData<ConversationBean>()
    val user = MutableLiveData<Int>()

    fun broadcastConversation(bean: ConversationBean) = conversation.postValue(bean)

    fun broadcastUser(userId: Int) = user.postValue(userId)

    companion object {
        @JvmField
        val instance = FirstName()
    }
}
