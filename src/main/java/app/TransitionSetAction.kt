package app

import o.TransitionSet

class TransitionSetAction(private val action: (TransitionSet) -> Any) : TransitionSetHandler {
    override fun handle(set: TransitionSet) {
        action(set)
    }
}
