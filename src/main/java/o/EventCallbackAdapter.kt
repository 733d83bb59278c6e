/*
 * Adapts a Kotlin function to the EventCallback interface: each onEvent call passes its
 * ListenerEvent straight to the wrapped function, and the companion counters are updated around
 * that call.
 */
package o

class EventCallbackAdapter(private val function: (ListenerEvent) -> Unit) : EventCallback {

    override fun onEvent(viewGroup: ListenerEvent) {
        val i = flowCounter + 15
        flowMarker = i % 128
        this.function(viewGroup)
        val i2 = flowCounter + 83
        flowMarker = i2 % 128
        if (i2 % 2 == 0) {
            return
        }
        val objects = null as Array<Any?>
        objects.size
    }

    companion object {
        // Counters that only steer the control flow
        private var flowCounter: Int = 1
        private var flowMarker: Int = 0
    }
}
