/*
 * Takes one nullable argument and ignores it, returning Unit.
 */
package o

object NoOpAction8 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
