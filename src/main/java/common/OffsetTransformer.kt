package common

class OffsetTransformer(private val transform: (TransitionSet) -> Any?) : TransitionSetHandler {
    override fun handle(transitionSet: TransitionSet) {
        transform.invoke(transitionSet)
    }
}
