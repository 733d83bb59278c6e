/*
 * Accepts any value, including null, and does nothing with it.
 */
package o

object NoOpAction7 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
