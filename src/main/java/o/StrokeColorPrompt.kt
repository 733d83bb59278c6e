package o

class StrokeColorPrompt(private val function: (TransitionSet) -> Unit) : TransitionSetCallback {

    override fun onTransitionSet(set: TransitionSet) {
        function(set)
    }
}
