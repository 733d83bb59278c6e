/*
 * Takes no arguments, performs no work, and returns Unit.
 */
package o

object NoOpAction20 : () -> Unit {
    override fun invoke() {}
}
