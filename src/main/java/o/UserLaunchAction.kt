/*
 * Launches a UserApi request through ContactLayoutFetcher for one user id. On success it runs the
 * optional callback and then broadcasts the id. Failures show a toast through FirstNameCallback.
 */
package o

import com.galleza.lovemoons.bean.ConversationContactType
import kotlinx.coroutines.Job

/**
 * @property userId Int
 * @property success Function0<Unit>?
 */

class UserLaunchAction(internal val userId: Int, private val success: (() -> Unit)?) : () -> Job {
    override fun invoke(): Job {
        // Only id 1 maps to SYSTEM; any other id, including 0 or negatives, maps to NORMAL.
        val convType = if (userId == 1) {
            ConversationContactType.SYSTEM
        } else {
            ConversationContactType.NORMAL
        }
        return ApiClient.launchRequest(
            UserApi::class.java,
            ContactLayoutFetcher(this, convType, null),
            QuantityString(),
            FirstNameCallback
        )
    }

    private inner class QuantityString : (ApiResponse<*>) -> Unit {
        override fun invoke(p1: ApiResponse<*>) {
            success?.invoke()
            FirstName.instance.broadcastUser(userId)
        }
    }
}
