/*
 * Accepts any value, including null, and ignores it entirely.
 */
package o

object NoOpAction12 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
