/*
 * On failure, posts the model's current value again instead of a new one; the throwable itself is
 * ignored.
 */
package app

import o.CachedUserModel
import rx.functions.Action1

internal class OnErrorAction<T> (private val cached: CachedUserModel<T>) : Action1<Throwable?> {
    override fun call(it: Throwable?) {
        onError(it)
    }

    fun onError(it: Throwable?) {
        cached.postValue(cached.value)
    }
}
