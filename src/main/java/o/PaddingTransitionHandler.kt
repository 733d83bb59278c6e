package o

class PaddingTransitionHandler(private val transform: (TransitionSet?) -> Unit) : TransitionCallback {
    public override fun onTransition(set: TransitionSet?) {
        val first = stepB + 121
        stepA = first % 128
        this.transform(set)
        val second = stepA + 39
        stepB = second % 128
        if (second % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
    }

    companion object {
        // Counters whose parity selects the branch above
        private var stepA = 1
        private var stepB = 0
    }
}
