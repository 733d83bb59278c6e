/*
 * A singleton function object whose invoke returns false on every call.
 */
package o

object FalseProviderThree : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
