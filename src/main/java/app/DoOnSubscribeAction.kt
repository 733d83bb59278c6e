/*
 * Seeds the model from the optional cache loader at subscription time, ignoring null or unchanged
 * results, assigning on the main thread and posting from any other thread.
 */
package app

import o.CachedUserModel
import android.os.Looper
import rx.functions.Action0

internal class DoOnSubscribeAction<T> (private val function: (() -> T?)?, private val cached: CachedUserModel<T>) : Action0 {
    override fun call() {
        function?.invoke()?.let {
            if (it == cached.value) return
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cached.value = it
            } else {
                cached.postValue(it)
            }
        }
    }
}
