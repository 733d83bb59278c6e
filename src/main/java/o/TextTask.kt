/*
 * Adapts a string-producing lambda to Runnable; run calls it and discards the result.
 */
package o

class TextTask(private val provider: () -> String): Runnable {
    override fun run() {
        provider()
    }
}
