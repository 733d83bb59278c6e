/*
 * Accepts any value, including null, and performs no work.
 */
package o

object NoOpAction17 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
