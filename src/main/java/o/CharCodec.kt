/*
 * Every function passes its chars to CipherStandIn as char codes and returns that result, so equal
 * arguments always give equal results.
 */
package o

/**
 * Stand-in for the missing CharCodec: it decodes nothing; see CipherStandIn.
 */
object CharCodec {

    @JvmStatic
    fun colOf(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    /**
     * Same result as expand: four header chars from the key, lowest 16 bits first, then the data;
     * null data gives only the header.
     */
    @JvmStatic
    fun decode(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun expand(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun inverse(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun lookup(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun rowOf(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun transform(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }
}
