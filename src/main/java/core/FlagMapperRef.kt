/*
 * Exposes FlagMapper.map as a function-reference object of type (Boolean) -> Any?. Its name and
 * signature strings are built when the object is initialized, using the private decode routine
 * below. decode walks the input two chars at a time and uses CipherGrid row, column and shift
 * lookups keyed by decodeKey to pick cells from decodeTable.
 */
package core

import o.CipherGrid
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * An arity of 1 matches the single Boolean parameter of invoke, and both decoded strings are
 * interned.
 */
object FlagMapperRef : FunctionReferenceImpl(
    1,
    FlagMapper::class.java,
    /* name = */ decode(
        charArrayOf(),
        (TextUtils.indexOf("", '0', 0, 0) + 41).toByte(),
        17 - Color.green(0)
    ).intern(),
    /* signature = */ decode(
        charArrayOf(),
        (ViewConfiguration.getMinimumFlingVelocity() shr 16).plus(123).toByte(),
        TextUtils.indexOf("", '0', 0, 0) + 22
    ).intern(),
    /* flags = */ 1
), (Boolean) -> Any? {

    /**
     * Hands the flag straight to FlagMapper.map and narrows the declared Any? result to Boolean.
     */
    override fun invoke(p1: Boolean): Boolean {
        return FlagMapper.map(p1)
    }
}

private val decodeTable = charArrayOf()

private const val decodeKey = '\u0004'

// Pairs of distinct chars are looked up in the key grid; equal pairs and an odd trailing char are only shifted by the key.
private fun decode(data: CharArray, key: Byte, capacity: Int): String {

    val buf = CharArray(capacity)
    var length = capacity

    // An odd capacity leaves one char without a partner, and the pair loop then stops before it.
    // For example, capacity 5 shifts index 4 alone and pairs indexes 0-1 and 2-3.
    if (length % 2 != 0) {
        length--
        buf[length] = data[length] - key.toInt()
    }

    if (length > 1) {
        var i = 0
        while (i < length) {
            val c1 = data[i]
            val c2 = data[i + 1]
            if (c1 == c2) {
                buf[i] = c1 - key.toInt()
                buf[i + 1] = c2 - key.toInt()
            } else {
                val c1Row = CipherGrid.rowOf(c1, decodeKey)
                val c1Col = CipherGrid.columnOf(c1, decodeKey)

                val c2Row = CipherGrid.rowOf(c2, decodeKey)
                val c2Col = CipherGrid.columnOf(c2, decodeKey)

                // When both chars share a column, each row is moved by CipherGrid.shift before the
                // cell is read.
                if (c1Col == c2Col) {
                    val c1ShiftedRow = CipherGrid.shift(c1Row, decodeKey)
                    val c2ShiftedRow = CipherGrid.shift(c2Row, decodeKey)

                    val c1Index = CipherGrid.cellAt(c1ShiftedRow, c1Col, decodeKey)
                    val c2Index = CipherGrid.cellAt(c2ShiftedRow, c2Col, decodeKey)

                    buf[i] = decodeTable[c1Index]
                    buf[i + 1] = decodeTable[c2Index]
                } else if (c1Row == c2Row) {
                    val c1ShiftedCol = CipherGrid.shift(c1Col, decodeKey)
                    val c2ShiftedCol = CipherGrid.shift(c2Col, decodeKey)

                    val c1Index = CipherGrid.cellAt(c1Row, c1ShiftedCol, decodeKey)
                    val c2Index = CipherGrid.cellAt(c2Row, c2ShiftedCol, decodeKey)

                    buf[i] = decodeTable[c1Index]
                    buf[i + 1] = decodeTable[c2Index]
                } else {
                    // When row and column both differ, each char takes the cell at its own row and
                    // its partner's column.
                    val c1Index = CipherGrid.cellAt(c1Row, c2Col, decodeKey)
                    val c2Index = CipherGrid.cellAt(c2Row, c1Col, decodeKey)

                    buf[i] = decodeTable[c1Index]
                    buf[i + 1] = decodeTable[c2Index]
                }
            }
            // Stepping by two keeps i even, and length is even here, so i + 1 never reaches
            // length.
            i += 2
        }
    }

    return String(buf)
}
