/*
 * A singleton function object whose invoke returns false on every call.
 */
package o

object FalseProviderTwo : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
