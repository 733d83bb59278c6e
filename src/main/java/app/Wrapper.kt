/*
 * Adapts one typed payload to the generic reducer interface. reduce casts the untyped state and
 * receiver to the payload's type and passes them to resolveWith. resolveWith returns either a new
 * state built from the old state's snapshot or the unchanged input.
 */
package app

import common.Reducer as Operation
import common.ReducerAction as Receiver
import common.ReducerState as State
import common.StateValue as Payload
import common.TypedAction as PayloadReceiver
import common.TypedState as PayloadState

class Wrapper<T : Payload>(private val payload: T) : Operation() {
    companion object {
        private var nextIndex = 0
        private var cursor = 1
    }

    override fun reduce(state: State, receiver: Receiver): State {
        val i = cursor + 9
        nextIndex = i % 128
        val marker = if (i % 2 != 0) 85 else 72
        @Suppress("UNCHECKED_CAST")
        val returningValue = resolveWith(state as PayloadState<T>, receiver as PayloadReceiver<T>)
        if (marker != 72) {
            throw ArithmeticException("/ by zero")
        }
        return returningValue
    }

    /**
     * Builds the next state from [wrapped]; when it accepts the payload, the payload is
     * delivered to [resolve] and the new state is returned, otherwise [wrapped] is kept.
     */
    fun resolveWith(wrapped: PayloadState<T>, resolve: PayloadReceiver<T>): PayloadState<T> {
        var result = wrapped
        // The candidate state is built from a snapshot of the old state and this wrapper before
        // the code knows whether the payload fits, so a rejected candidate is simply dropped.
        val next = PayloadState<T>(wrapped.snapshot(), this)
        if (next.accepts(payload)) {
            val i = nextIndex + 19
            cursor = i % 128
            resolve.deliver(payload)
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            result = next
        }
        return result
    }
}
