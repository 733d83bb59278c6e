/*
 * Adapts a lambda to Runnable, calling it and discarding its result.
 */
package o

class LazyRunnable(private val lambda: () -> Any) : Runnable {
    override fun run() {
        this.lambda()
    }
}
