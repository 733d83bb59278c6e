/*
 * Callback that accepts any value and does nothing with it.
 */
package o

object VoidCallback : (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
