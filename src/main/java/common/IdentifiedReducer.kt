package common

open class IdentifiedReducer<T : StateValue>(private val uniqueId: String = "") : Reducer() {

    override fun reduce(
        qualifications: ReducerState,
        emitter: ReducerAction
    ): ReducerState {
        return wrap(qualifications as TypedState<T>, emitter as TypedAction<T>)
    }

    /** Returns a new state that keeps the payload of [qualifications] and points at this reducer. */
    open fun wrap(
        qualifications: TypedState<T>,
        emitter: TypedAction<T>
    ): TypedState<T> {
        return TypedState(qualifications.payload, this)
    }

}
