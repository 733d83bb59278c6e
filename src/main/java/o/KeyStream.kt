/*
 * Forwards every call to CipherStandIn: advance, next and step all go to its step with the same
 * arguments, and expand goes to headed.
 */
package o

/**
 * Stand-in for the missing KeyStream: it decodes nothing; see CipherStandIn.
 */
object KeyStream {

    @JvmStatic
    fun advance(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }

    /**
     * A null data is passed on to headed unchanged.
     */
    @JvmStatic
    fun expand(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun next(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }

    @JvmStatic
    fun step(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }
}
