package o

class TransitionSetHandler(private val updatesChanged: (TransitionSet) -> Any) : TransitionSetListener {
    override fun onTransitionSet(runner: TransitionSet) {
        updatesChanged(runner)
    }
}
