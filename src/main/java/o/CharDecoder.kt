/*
 * All three array functions here return the same headed array for the same key and data, while the
 * pair overload of decode changes its pair in place and returns nothing.
 */
package o

/**
 * Stand-in for the missing CharDecoder: it decodes nothing; see CipherStandIn.
 */
object CharDecoder {

    @JvmStatic
    fun decode(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun decode(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun create(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun expand(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)
}
