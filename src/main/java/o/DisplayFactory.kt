/*
 * Supplies a fresh FloatDisplay on each call, letting it serve directly as a lazy initializer.
 */
package o

object DisplayFactory : () -> FloatDisplay {
    override fun invoke() = FloatDisplay()
}
