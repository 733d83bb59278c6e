package o

/**
 * Stand-in arithmetic behind the string-table and cipher classes (CharCipher, PairCipher, CharGrid, ...),
 * whose real tables and keys are not in this tree. It decodes nothing: every value is made from the
 * arguments alone, so the same arguments always give the same result, and empty arrays are let through.
 */
internal object CipherStandIn {

    /** The key's four 16-bit parts, then the data: callers read the first four chars as a header. */
    fun headed(key: Long, data: CharArray?): CharArray {
        val src = data ?: CharArray(0)
        return CharArray(src.size + 4) { i -> if (i < 4) (key ushr (16 * i)).toInt().toChar() else src[i - 4] }
    }

    fun headed(key: Long, data: IntArray?): CharArray =
        headed(key, data?.let { ints -> CharArray(ints.size) { ints[it].toChar() } })

    /** Mixes the four key chars into the first two chars of [pair], in place. */
    fun mixPair(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        if (pair.isNotEmpty()) pair[0] = (pair[0].code xor k0.code xor k1.code).toChar()
        if (pair.size > 1) pair[1] = (pair[1].code xor k2.code xor k3.code).toChar()
    }

    /** Mixes the key words into [block], in place. */
    fun mixBlock(block: CharArray, key: IntArray?) {
        if (key == null || key.isEmpty()) return
        for (i in block.indices) block[i] = (block[i].code xor key[i % key.size]).toChar()
    }

    /** Moves [state] one step at [index] by [other], in place. */
    fun step(state: CharArray, other: CharArray, index: Int) {
        if (state.isEmpty() || other.isEmpty()) return
        val i = Math.floorMod(index, state.size)
        state[i] = (state[i].code + other[Math.floorMod(index, other.size)].code).toChar()
    }

    /** Grid positions: a row, a column, the next place and a cell, each a non-negative number. */
    fun row(value: Int, key: Int): Int = (value xor key) and 0xFFFF

    fun column(value: Int, key: Int): Int = (value + key) and 0xFFFF

    fun next(value: Int, key: Int): Int = (value + key + 1) and 0xFFFF

    fun cell(row: Int, column: Int, key: Int): Int = (row xor column xor key) and 0xFFFF
}
