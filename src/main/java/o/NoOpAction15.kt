/*
 * Accepts any value, including null, and does nothing with it.
 */
package o

object NoOpAction15 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
