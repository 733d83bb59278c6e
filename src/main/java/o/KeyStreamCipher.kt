package o

/**
 * Stand-in for the missing KeyStreamCipher: it decodes nothing; see CipherStandIn.
 */
object KeyStreamCipher {

    @JvmStatic
    fun advance(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }

    @JvmStatic
    fun decode(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)
}
