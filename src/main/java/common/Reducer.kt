package common

/**
 * A state reducer (IdentifiedReducer, app.Wrapper): from a state and what came in, the next state. A typed state
 * holds one value and the reducer that made it; a typed action hears a value the state took in.
 */
abstract class Reducer {
    abstract fun reduce(qualifications: ReducerState, emitter: ReducerAction): ReducerState
}

open class ReducerState

interface ReducerAction

/** A value a state may hold. */
interface StateValue

class TypedState<T : StateValue>(val payload: T?, val reducer: Reducer) : ReducerState() {
    fun snapshot(): T? = payload

    /** Whether [value] is new to this state. */
    fun accepts(value: T): Boolean = value != payload
}

interface TypedAction<T : StateValue> : ReducerAction {
    fun deliver(value: T)
}
