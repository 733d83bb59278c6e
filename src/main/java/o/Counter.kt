/*
 * Hands out a per-instance Long sequence starting at 1.
 */
package o

abstract class Counter<S : Output, A : ModeHandler<S, out ZoomRatio<*>>> {
    private var count = 0L
    fun next() : Long {
        return ++count
    }
}
