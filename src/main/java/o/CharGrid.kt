/*
 * Each function forwards to one of four CipherStandIn position sums, and several names share one
 * sum: cellAt, charIndex, index, indexAt and indexOf all give the cell, and next, nextIndex, shift
 * and step give the next place.
 */
package o

/**
 * Stand-in for the missing CharGrid: it decodes nothing; see CipherStandIn.
 */
object CharGrid {

    /**
     * Row, column and key code are xored and cut to 16 bits, e.g. row 3, column 5 and key code 1
     * give 7.
     */
    @JvmStatic
    fun cellAt(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun charIndex(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun column(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun columnOf(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun index(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun indexAt(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun indexOf(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    /**
     * Adds value, key code and one, wrapped to 16 bits, so 0xFFFF with key code 0 gives 0.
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
    fun shift(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun step(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)
}
