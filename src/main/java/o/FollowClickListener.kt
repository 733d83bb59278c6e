/*
 * Turns a follow-button click into a FollowClickCoroutine launched on the main dispatcher, with
 * the started job bound to the clicked view.
 */
package o

import util.ClickGuard
import util.JobBinder
import android.view.View

import com.galleza.lovemoons.repository.entity.UserFriendEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class FollowClickListener(
    val holder: FriendFollowHolder,
    val entity: UserFriendEntity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Clicks that ClickGuard judges too fast start nothing.
        if (ClickGuard.isFastClick(v)) return
        val job = GlobalScope.launch(
            context = Dispatchers.Main,
            block = FollowClickCoroutine(listener = this, v = v)
        )
        JobBinder.bind(job, v)
    }

}
