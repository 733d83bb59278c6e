package o

/**
 * Stand-in for the missing CharMixer: it decodes nothing; see CipherStandIn.
 */
object CharMixer {

    @JvmStatic
    fun mix(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun mix(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }
}
