/*
 * Accepts any value, including null, and performs no work.
 */
package o

object NoOpAction9 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
