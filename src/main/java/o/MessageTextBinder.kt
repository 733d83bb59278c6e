package o

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.galleza.lovemoons.repository.user.UserModelWrapper
import util.LifecycleHolder

/** Binds a video call message's row (a TextView): the sender's nick, once the sender's data arrive. */
class MessageTextBinder(private val itemView: View) : LifecycleOwner {

    private val holder = LifecycleHolder(itemView)

    override val lifecycle: Lifecycle get() = holder.lifecycle

    fun bindUser(key: String, user: LiveData<UserModelWrapper>) {
        holder.attach(key, user)
        user.observe(this) { (itemView as? TextView)?.text = it.user.nick }
    }
}
