/*
 * Position functions forward to CipherStandIn, and decipher, decode, decrypt and transform all
 * make the same in-place xor on a pair, so running any of them twice with the same four keys
 * restores the pair.
 */
package o

/**
 * Stand-in for the missing CharPairCipher: it decodes nothing; see CipherStandIn.
 */
object CharPairCipher {

    @JvmStatic
    fun cellIndex(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun columnOf(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    /**
     * Only the first two chars change, the first by k0 xor k1 and the second by k2 xor k3; an
     * empty pair stays as it is.
     */
    @JvmStatic
    fun decipher(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun decode(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun decrypt(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun rowOf(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun shift(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun transform(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }
}
