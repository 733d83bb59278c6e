/*
 * Wraps a no-argument function as a Runnable; each run calls it once and advances two shared
 * companion counters modulo 128.
 */
package common

/**
 * A [Runnable] that invokes the given function.
 */
class DeferredRunnable(private val supplier: () -> Unit) : Runnable {
    override fun run() {
        val step = parity + 67
        counter = step % 128
        supplier()
        val next = counter + 47
        parity = next % 128
    }

    companion object {
        private var parity: Int = 0

        private var counter: Int = 1
    }
}
