package o

/**
 * Stand-in for the missing KeyScheduler: it decodes nothing; see CipherStandIn.
 */
object KeyScheduler {

    @JvmStatic
    fun advance(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }

    @JvmStatic
    fun next(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }

    @JvmStatic
    fun step(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }
}
