/*
 * Callback that ignores its argument and does nothing.
 */
package o

object ErrorEntryCallback : (Any?) -> Unit {
    override fun invoke(result: Any?) {}
}
