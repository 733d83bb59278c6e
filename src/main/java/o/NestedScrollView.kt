package o

/**
 * Stand-in for the missing NestedScrollView (not the framework view: the pair step of its callers' string decoders): it decodes nothing; see CipherStandIn.
 */
object NestedScrollView {

    @JvmStatic
    fun getNum(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun decodePair(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }
}
