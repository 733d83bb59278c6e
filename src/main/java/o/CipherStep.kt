package o

/**
 * Stand-in for the missing CipherStep: it decodes nothing; see CipherStandIn.
 */
object CipherStep {

    @JvmStatic
    fun advance(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }
}
