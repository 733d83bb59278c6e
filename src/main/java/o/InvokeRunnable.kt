/*
 * Adapts a Kotlin lambda to Runnable, so it can be passed to any API that takes one; run invokes
 * the block.
 */
package o

class InvokeRunnable(private val block: () -> Unit) : Runnable {

    override fun run() {
        val seed = state + 7
        counter = seed % 128
        block.invoke()

        val next = counter + 63
        state = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {

        private var counter = 1

        private var state = 0
    }
}
