/*
 * Publishes each emitted value unless it equals the current one, first flagging
 * UserTimelineWrapper results as network data, then assigning on the main thread or posting
 * elsewhere.
 */
package app

import o.CachedUserModel
import android.os.Looper
import com.galleza.lovemoons.repository.user.UserTimelineWrapper
import rx.functions.Action1

internal class OnNextAction<T> (private val cached: CachedUserModel<T>) : Action1<T> {
    override fun call(it: T) {
        if (it == cached.value) return
        if (it is UserTimelineWrapper) {
            it.isNetData = true
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cached.value = it
        } else {
            cached.postValue(it)
        }
    }
}
