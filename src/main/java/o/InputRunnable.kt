/*
 * Adapts a Kotlin lambda to Runnable, running it and discarding its result.
 */
package o

class InputRunnable(private val input: () -> Any) : Runnable
{
    override fun run() {
        input()
    }
}
