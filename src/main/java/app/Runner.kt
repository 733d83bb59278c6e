/*
 * Wraps a no-argument lambda as a Runnable so it can be handed to an executor; run invokes the
 * lambda and discards its result.
 */
package app

class Runner(private val action: () -> Any?) : Runnable {
    companion object {
        private var index = 1
        private var nextIndex = 0
    }

    override fun run() {
        val i = index + 75
        nextIndex = i % 128
        if (i % 2 == 0) {
            action.invoke()
        } else {
            action.invoke()
            throw ArithmeticException("/ by zero")
        }
    }
}
