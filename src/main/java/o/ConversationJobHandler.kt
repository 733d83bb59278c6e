package o

import com.galleza.lovemoons.http.GroupPostInfoBean
import com.quavatro.ingkee.logger.IKLog

/** Hears the group post that o/ConversationJobLauncher asked for. */
class ConversationJobHandler(private val id: Long) : (ApiResponse<GroupPostInfoBean>) -> Unit {
    override fun invoke(response: ApiResponse<GroupPostInfoBean>) {
        IKLog.i("$id ${response.code}")
    }
}
