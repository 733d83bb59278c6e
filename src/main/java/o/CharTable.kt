/*
 * Functions forward to CipherStandIn's row, column, next and cell sums; col, colOf and index share
 * the column sum, cell and combine share the cell sum, and shift and wrap share the next-place
 * sum.
 */
package o

/**
 * Stand-in for the missing CharTable: it decodes nothing; see CipherStandIn.
 */
object CharTable {

    @JvmStatic
    fun cell(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun col(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun colOf(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    /**
     * Takes an Int value where colOf takes a Char; both add the key code and keep 16 bits, e.g. 65
     * with key code 1 gives 66.
     */
    @JvmStatic
    fun column(value: Int, key: Char): Int = CipherStandIn.column(value, key.code)

    @JvmStatic
    fun combine(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun index(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun row(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun rowOf(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun shift(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)

    @JvmStatic
    fun wrap(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)
}
