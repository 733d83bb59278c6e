/*
 * Reacts to a tap on a liked-card row by passing the owner's user id to onItemClick, unless
 * ClickGuard.shouldIgnore rejects the view first.
 */
package o

import util.JobBinder as ViewJobBinder
import util.ClickGuard
import android.view.View
import com.quavatro.ingkee.common.plugin.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserClickListener(
    private val user: UserModel,
    private val holder: LikedCardViewHolder,
    private val onItemClick: ((Int) -> Unit)?,
    private val onCardClick: ((Int, Int) -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click guard decides whether this click is handled
        if (ClickGuard.shouldIgnore(v)) {
            return
        }
        // The coroutine runs on the main dispatcher, and its job is passed along with the view to
        // ViewJobBinder.bind.
        ViewJobBinder.bind(GlobalScope.launch(Dispatchers.Main) {
            onItemClick?.invoke(user.id)
        }, v)
    }
}
