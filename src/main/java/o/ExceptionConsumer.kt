/*
 * Accepts an exception and discards it without logging or rethrowing.
 */
package o

object ExceptionConsumer : (Exception) -> Unit {
    override fun invoke(exception: Exception) {}
}
