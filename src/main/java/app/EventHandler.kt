/*
 * Registers each subclass instance with the shared MessageDispatcher for its event and type name
 * at construction, forwards non-null JSON messages to handleMessage, and detaches through
 * unregister.
 */
package app

import o.MessageCallback
import o.MessageDispatcher
import org.json.JSONObject

abstract class EventHandler(
    private val eventName: String = "",
    private val typeName: String = ""
) : MessageCallback {

    init {
        MessageDispatcher.getInstance().addListener(eventName, typeName, this)
    }

    override fun onMessage(obj: JSONObject?) {
        obj?.let {
            handleMessage(it)
        }
    }

    abstract fun handleMessage(message: JSONObject)

    fun unregister() {
        MessageDispatcher.getInstance().removeListener(this)
    }
}
