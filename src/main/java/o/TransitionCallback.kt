package o

class TransitionCallback(private val action: (TransitionSet) -> String) : TransitionSetListener {

    override fun onTransitionSet(set: TransitionSet) {
        action(set)
    }
}
