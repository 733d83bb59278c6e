/*
 * Sets up a chain of push-type handlers, each matching a type string or one of its aliases and
 * exposing a LiveData of PushModel events, with fallback giving the next handler in the chain.
 * Builder keeps one handler per type in the order added, then links them one after another and
 * returns the first.
 */
package o

import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.business.push.passthrough.PushModel

open class TypedPushHandler constructor(private val type: String, private vararg val alix: String) : PushTypeHandler {
    private var nextHandler: PushTypeHandler? = null
    private val events: MutableLiveData<PushModel> = MutableLiveData()

    override val liveData: MutableLiveData<PushModel>
        get() = events

    override fun hashCode(): Int {
        val next = getNext()
        // The hash takes in the rest of the chain, since the next handler's hashCode in turn uses
        // its own next.
        return type.hashCode() * 31 + (next?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TypedPushHandler) {
            return false
        }
        // Equality compares type only, so aliases and the linked next handler play no part.
        return type == other.type
    }

    // Matches the handler's own type or one of its aliases.
    override fun accepts(candidate: String): Boolean {
        if (type == candidate) {
            return true
        }
        return alix.isNotEmpty() && alix.contains(candidate)
    }

    override val fallback: PushTypeHandler?
        get() = getNext()

    fun getNext(): PushTypeHandler? {
        return nextHandler
    }

    fun setNext(next: PushTypeHandler?) {
        nextHandler = next
    }

    class Builder {
        private val handlers: MutableList<TypedPushHandler> = ArrayList()

        fun add(handler: TypedPushHandler): Builder {
            // indexOf relies on equals, so a handler whose type is already present replaces the
            // earlier one in its old slot: adding A, B, then a new A gives [newA, B].
            val index = handlers.indexOf(handler)
            if (index < 0) {
                handlers.add(handler)
            } else {
                handlers[index] = handler
            }
            return this
        }

        // Links each handler to the one after it and returns the head of the chain.
        fun build(): TypedPushHandler? {
            if (handlers.isEmpty()) {
                return null
            }
            var handler = handlers[0]
            val size = handlers.size
            // For [A, B, C] this sets A's next to B and B's next to C, and leaves C's next as it
            // was.
            for (i in 1 until size) {
                handler.setNext(handlers[i])
                handler = handlers[i]
            }
            return handlers[0]
        }
    }
}
