package app

import org.json.JSONObject

abstract class EventHandler(
    private val eventName: String = "",
    private val typeName: String = ""
) : MessageCallback {

    init {
        EventRegistry.register(eventName, typeName, this)
    }

    override fun onMessage(obj: JSONObject?) {
        obj?.let {
            handleMessage(it)
        }
    }

    abstract fun handleMessage(message: JSONObject)

    fun unregister() {
        EventRegistry.unregister(this)
    }
}
