package o

/**
 * Stand-in for the missing StreamCipher: it decodes nothing; see CipherStandIn.
 */
object StreamCipher {

    @JvmStatic
    fun advance(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }
}
