/*
 * Offers four operations to Java callers as static methods under several names each, and every
 * method forwards to CipherStandIn's next, cell, column or row. A Char argument is passed as its
 * code, so cellAt(r, c, 'A') and cellAt(r, c, 65) make the same call.
 */
package o

/**
 * Stand-in for the missing GridCipher: it decodes nothing; see CipherStandIn.
 */
object GridCipher {

    @JvmStatic
    fun advance(value: Int, key: Int): Int = CipherStandIn.next(value, key)

    @JvmStatic
    fun cellAt(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun cellAt(row: Int, column: Int, key: Int): Int = CipherStandIn.cell(row, column, key)

    @JvmStatic
    fun cellIndex(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    /**
     * column and both columnOf overloads reach the same CipherStandIn.column call.
     */
    @JvmStatic
    fun column(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun columnOf(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun columnOf(value: Int, key: Int): Int = CipherStandIn.column(value, key)

    @JvmStatic
    fun index(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun indexAt(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    /**
     * next, nextIndex, shift and advance all reach CipherStandIn.next.
     */
    @JvmStatic
    fun next(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun nextIndex(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun row(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun rowOf(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun rowOf(value: Int, key: Int): Int = CipherStandIn.row(value, key)

    @JvmStatic
    fun shift(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)
}
