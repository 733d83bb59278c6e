package o

/**
 * Stand-in for the missing CipherGrid: it decodes nothing; see CipherStandIn.
 */
object CipherGrid {

    @JvmStatic
    fun cellAt(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun columnOf(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun rowOf(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun shift(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)
}
