package o

/**
 * Stand-in for the missing KeyMixer: it decodes nothing; see CipherStandIn.
 */
object KeyMixer {

    @JvmStatic
    fun mix(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }
}
