package o

/** Told of a listener's event (EventCallbackAdapter hands it to a function). */
interface EventCallback {
    fun onEvent(viewGroup: ListenerEvent)
}

/** An event a listener reports. */
class ListenerEvent
