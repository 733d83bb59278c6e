/*
 * Handles a tap on a friend row: a tap that isFastClick flags is dropped; otherwise
 * FriendClickCoroutine runs on the main dispatcher, and its job is passed to attachTo with the
 * tapped view.
 */
package o

import util.attachTo
import util.isFastClick
import android.view.View
import com.galleza.lovemoons.repository.entity.UserFriendEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FriendClickListener(val holder: FriendViewHolder, val entity: UserFriendEntity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isFastClick()) {
            return
        }
        GlobalScope.launch(Dispatchers.Main, block = FriendClickCoroutine(v, holder, entity)).attachTo(v)
    }
}
