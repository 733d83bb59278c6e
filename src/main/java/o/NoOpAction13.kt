/*
 * Takes one nullable argument, performs no work, and returns Unit.
 */
package o

object NoOpAction13 : (Any?) -> Unit {
    override fun invoke(param: Any?) {}
}
