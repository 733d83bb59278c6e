/*
 * Accepts any value, including null, and does nothing with it.
 */
package o

object NoOpAction11 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
