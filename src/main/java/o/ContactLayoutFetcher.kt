package o

import com.galleza.lovemoons.bean.ConversationContactType
import kotlin.coroutines.Continuation

/** The request of o/UserLaunchAction: the user's contact of the given type through UserApi. */
class ContactLayoutFetcher(
    private val action: UserLaunchAction,
    private val contactType: ConversationContactType,
    continuation: Continuation<*>?
) : suspend (UserApi) -> ApiResponse<*> {

    override suspend fun invoke(api: UserApi): ApiResponse<*> = api.getContact(action.userId, contactType.value)
}
