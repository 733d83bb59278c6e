/*
 * Adapts a Kotlin lambda to Runnable, so run() invokes it once per call.
 */
package common

class RunnableWrapper(private val action: () -> Unit) : Runnable {

    override fun run() {
        action()
    }
}
