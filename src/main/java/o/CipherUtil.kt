/*
 * Position functions forward to CipherStandIn; crypt and process xor a block in place with the key
 * words, and transfer and transform xor the first two chars of a pair.
 */
package o

/**
 * Stand-in for the missing CipherUtil: it decodes nothing; see CipherStandIn.
 */
object CipherUtil {

    @JvmStatic
    fun cell(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun column(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    /**
     * Char i is xored with key[i % key.size] and cut to 16 bits, so a three-char block with two
     * key words uses words 0, 1, 0; an empty key leaves the block as it is.
     */
    @JvmStatic
    fun crypt(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun next(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun process(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun row(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun transfer(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun transform(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }
}
