/*
 * Takes one nullable argument and ignores it, returning Unit.
 */
package o

object NoOpAction16 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
