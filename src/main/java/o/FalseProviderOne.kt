/*
 * A singleton function object whose invoke returns false on every call.
 */
package o

object FalseProviderOne : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
