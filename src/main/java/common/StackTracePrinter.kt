/*
 * Prints a throwable's stack trace; ObservableFactory.fromProducer attaches it through doOnError.
 */
package common

import rx.functions.Action1

internal object StackTracePrinter : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
