package o

/**
 * Stand-in for the missing CipherTable: it decodes nothing; see CipherStandIn.
 */
object CipherTable {

    @JvmStatic
    fun cellIndex(row: Int, column: Int, key: Char): Int = CipherStandIn.cell(row, column, key.code)

    @JvmStatic
    fun colOf(value: Char, key: Char): Int = CipherStandIn.column(value.code, key.code)

    @JvmStatic
    fun rowOf(value: Char, key: Char): Int = CipherStandIn.row(value.code, key.code)

    @JvmStatic
    fun transform(value: Int, key: Char): Int = CipherStandIn.next(value, key.code)
}
