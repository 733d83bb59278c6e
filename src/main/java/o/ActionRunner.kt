package o

class ActionRunner(private val mBlock: (transitionSet: TransitionSet?) -> Unit) : TransitionAction {
    override fun onTransition(transitionSet: TransitionSet?) {
        mBlock(transitionSet)
    }
}
