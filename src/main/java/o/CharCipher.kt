/*
 * Each member passes its arguments to a single CipherStandIn function, so several names share one
 * target. The Long-key forms (apply, decode, decrypt, prepare, transform, unpack) go to headed,
 * the block forms go to mixBlock, the four-char forms go to mixPair, and the two-array forms go to
 * step. Char arguments are passed on as their code, an Int.
 */
package o

/**
 * Stand-in for the missing CharCipher: it decodes nothing; see CipherStandIn.
 */
object CharCipher {

    @JvmStatic
    fun advance(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }

    /**
     * Data may be null, yet the declared result is a non-null CharArray.
     */
    @JvmStatic
    fun apply(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    /**
     * Cell and cellIndex make the same call. The key goes on as key.code, its UTF-16 value; for
     * example, 'A' becomes 65.
     */
    @JvmStatic
    fun cell(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun cellIndex(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun charFromKeys(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    /**
     * Col and columnOf, like row and rowOf, pass both chars on as their codes.
     */
    @JvmStatic
    fun col(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun columnOf(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun decode(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun decode(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun decrypt(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun decrypt(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun decrypt(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    /**
     * Index and next both call next with the Int value unchanged and the key's code.
     */
    @JvmStatic
    fun index(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun next(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun prepare(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun process(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun row(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun rowOf(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun step(state: CharArray, other: CharArray, index: Int) {
        CipherStandIn.step(state, other, index)
    }

    @JvmStatic
    fun transform(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun transform(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    /**
     * Unpack is one more name for headed, the same call that the other Long-key forms make.
     */
    @JvmStatic
    fun unpack(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)
}
