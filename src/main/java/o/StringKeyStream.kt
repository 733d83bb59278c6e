package o

/**
 * Stand-in for the missing StringKeyStream: it decodes nothing; see CipherStandIn.
 */
object StringKeyStream {

    @JvmStatic
    fun advance(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }
}
