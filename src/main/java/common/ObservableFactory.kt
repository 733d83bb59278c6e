/*
 * Wraps plain code in RxJava 1 Observables that subscribe and deliver on the computation scheduler
 * and print the stack trace of any error. fromProducer emits one produced value and then
 * completes. fromAction hands the subscriber to the caller's action, which does its own emitting
 * and completing; the wrapper only steps in when the action throws.
 */
package common

import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

object ObservableFactory {
    @JvmStatic
    fun <T> fromProducer(producer: () -> T): Observable<T> {
        return Observable.create<T>(object : Observable.OnSubscribe<T> {
            override fun call(subscriber: Subscriber<in T>) {
                emitValue(subscriber)
            }

            private fun emitValue(subscriber: Subscriber<in T>) {
                try {
                    val value = producer()
                    subscriber.onNext(value)
                } catch (e: Exception) {
                    subscriber.onError(e)
                } finally {
                    // finally also runs after onError, so onCompleted is called on failure as well
                    // as on success.
                    subscriber.onCompleted()
                }
            }
        }).doOnError(StackTracePrinter)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
    }

    @JvmStatic
    fun <T> fromAction(action: (Subscriber<in T>) -> Unit): Observable<T> {
        return Observable.create<T>(object : Observable.OnSubscribe<T> {
            override fun call(subscriber: Subscriber<in T>) {
                runAction(subscriber)
            }

            private fun runAction(subscriber: Subscriber<in T>) {
                try {
                    action(subscriber)
                } catch (e: Exception) {
                    // Only thrown exceptions reach here; if the action returns normally, it must
                    // signal completion itself.
                    subscriber.onError(e)
                    subscriber.onCompleted()
                }
            }
        }).doOnError(StackTracePrinterAlt)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
    }
}
