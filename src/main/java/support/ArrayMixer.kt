package support

import o.CipherStandIn

/**
 * Stand-in for the string-mixing step that BlockStatusLambda calls: the real tables are not in this tree. It decodes
 * nothing: it moves [state] by [counter] at [index] (o/CipherStandIn), the same arguments giving the same result.
 */
object ArrayMixer {
    @JvmStatic
    fun mix(state: CharArray, counter: CharArray, index: Int) = CipherStandIn.step(state, counter, index)
}
