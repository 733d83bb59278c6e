/*
 * Ignores the first value delivered to onValue and passes every later value to handle.
 */
package app

import common.ValueListener

abstract class SkipFirstListener<T> : ValueListener<T> {

    private var skipFirst = false
    override fun onValue(value: T) {
        if (!skipFirst) {
            skipFirst = true
            return
        }
        handle(value)
    }

    abstract fun handle(value: T)
}
