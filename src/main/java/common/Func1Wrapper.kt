/*
 * Adapts a Kotlin function to RxJava's Func1 by forwarding each call's argument and returning its
 * result unchanged.
 */
package common

import rx.functions.Func1

internal class Func1Wrapper(private val function: (Any?) -> Any?) : Func1<Any?, Any?> {
    override fun call(value: Any?): Any? {
        return this.function(value)
    }
}
