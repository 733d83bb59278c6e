package o

import app.GroupSessionApi
import com.galleza.lovemoons.http.GroupPostInfoBean
import kotlin.coroutines.Continuation

/** The request of o/ConversationJobLauncher: the group post whose id the conversation's last message holds. */
class ConversationJobBody(private val id: Long, continuation: Continuation<*>?) :
    suspend (GroupSessionApi) -> ApiResponse<GroupPostInfoBean> {

    override suspend fun invoke(api: GroupSessionApi): ApiResponse<GroupPostInfoBean> = api.getGroupInfo(id.toString())
}
