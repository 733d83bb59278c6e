package common

import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable
import rx.Subscriber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Waits for the first value of this observable (null when it completes without one); unsubscribes when cancelled. */
suspend fun <T> Observable<T>.awaitResult(): T? = suspendCancellableCoroutine { cont ->
    val subscription = take(1).subscribe(object : Subscriber<T>() {
        private var value: T? = null
        override fun onNext(t: T) {
            value = t
        }

        override fun onCompleted() {
            if (cont.isActive) cont.resume(value)
        }

        override fun onError(e: Throwable) {
            if (cont.isActive) cont.resumeWithException(e)
        }
    })
    cont.invokeOnCancellation { subscription.unsubscribe() }
}
