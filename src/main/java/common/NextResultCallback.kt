/*
 * Forwards a completion outcome into the result of the PendingRequest it wraps.
 */
package common

class NextResultCallback(private val next: o.UriRouter.PendingRequest) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        next.result.postValue(isSuccess)
    }
}
