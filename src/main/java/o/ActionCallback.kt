/*
 * Dispatch contract, with a listener that is inactive and does nothing on reset by default.
 */
package o

interface ActionCallback {
    fun dispatch()

    interface Listener {
        fun reset() {}

        val isActive: Boolean
            get() = false
    }
}
