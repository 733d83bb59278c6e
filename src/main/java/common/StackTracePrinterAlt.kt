/*
 * Does the same stack-trace printing; ObservableFactory.fromAction attaches it through doOnError.
 */
package common

import rx.functions.Action1

internal object StackTracePrinterAlt : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
