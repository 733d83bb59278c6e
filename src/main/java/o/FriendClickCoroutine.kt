/*
 * Runs when a friend's row is tapped: it opens UserInfoActivity for entity.targetId, starting it
 * from the tapped view's context.
 */
package o

import android.view.View
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.repository.entity.UserFriendEntity
import kotlinx.coroutines.CoroutineScope

/** A friend's row tapped (FriendClickListener): the friend's profile opens. */
internal class FriendClickCoroutine(
    private val v: View,
    private val holder: FriendViewHolder,
    private val entity: UserFriendEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserInfoActivity.Builder(v.context, entity.targetId).start()
    }
}
