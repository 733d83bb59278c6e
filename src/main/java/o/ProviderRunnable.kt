/*
 * Wraps a lambda as a Runnable; each run invokes it and drops its return value.
 */
package o

class ProviderRunnable(private val provider: () -> Any) : Runnable {
    override fun run() {
        provider.invoke()
    }
}
