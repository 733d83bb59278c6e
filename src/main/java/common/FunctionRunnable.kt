/*
 * Wraps a no-argument Kotlin function so it can run as a Runnable.
 */
package common

class FunctionRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function()
    }

}
