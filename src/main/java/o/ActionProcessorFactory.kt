/*
 * Maps an action type name to a new ActionProcessor. invoke compares the name with four strings
 * that decode builds from character pairs, and returns a new Simple, Generic, Route or Default
 * processor, or null for any other name. decode rebuilds each string on every call of invoke, so
 * the factory keeps no state beyond its fixed grid and key.
 */
package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.sign

object ActionProcessorFactory : Function1<String, ActionProcessor<*>?> {
    /**
     * The table that every grid lookup in decode reads its output character from, at the index
     * CharGrid.index computes.
     */
    private val grid = charArrayOf()
    /**
     * The key passed to every CharGrid call, so row, column, shift and index all use the same
     * layout.
     */
    private const val GRID_KEY = '\u0004'

    override fun invoke(type: String) = when (type) {
        decode(charArrayOf(), (Color.red(0) + 116).toByte(), AndroidCharacter.getMirror('0').code - 45).intern() -> {
            SimpleActionProcessor()
        }
        decode(charArrayOf(), (99 - View.MeasureSpec.getMode(0)).toByte(), (ViewConfiguration.getWindowTouchSlop() shr 8) + 5).intern() -> {
            GenericActionProcessor()
        }
        decode(charArrayOf(), (79 - Drawable.resolveOpacity(0, 0)).toByte(), 7 - SystemClock.uptimeMillis().sign).intern() -> {
            RouteActionProcessor()
        }
        decode(charArrayOf(), (TypedValue.complexToFloat(0).compareTo(0.0f) + 77).toByte(), View.MeasureSpec.getSize(0) + 7).intern() -> {
            DefaultActionProcessor()
        }
        else -> {
            null
        }
    }

    // Rebuilds a string from character pairs looked up in [grid].
    private fun decode(input: CharArray, shift: Byte, length: Int): String {
        var pairLength = length
        val out = CharArray(length)
        // An odd length leaves the last character unpaired: it is only shifted down by shift, and
        // pairLength drops to the even part. For example, length 5 handles pairs 0-1 and 2-3 and
        // shifts character 4.
        if (pairLength % 2 != 0) {
            pairLength--
            out[pairLength] = (input[pairLength].code - shift).toChar()
        }
        if (pairLength > 1) {
            for (pos in 0 until pairLength step 2) {
                val first = input[pos]
                val second = input[pos + 1]
                // Two equal characters are not looked up in the grid; each is only shifted down by
                // shift.
                if (first == second) {
                    out[pos] = (first.code - shift).toChar()
                    out[pos + 1] = (second.code - shift).toChar()
                } else {
                    val firstRow = CharGrid.row(first, GRID_KEY)
                    val firstColumn = CharGrid.column(first, GRID_KEY)
                    val secondRow = CharGrid.row(second, GRID_KEY)
                    val secondColumn = CharGrid.column(second, GRID_KEY)
                    // In the same column, each character is replaced by the grid entry in its row
                    // moved by CharGrid.shift, keeping its column.
                    if (firstColumn == secondColumn) {
                        val shiftedFirstRow = CharGrid.shift(firstRow, GRID_KEY)
                        val shiftedSecondRow = CharGrid.shift(secondRow, GRID_KEY)
                        out[pos] = grid[CharGrid.index(shiftedFirstRow, firstColumn, GRID_KEY)]
                        out[pos + 1] = grid[CharGrid.index(shiftedSecondRow, secondColumn, GRID_KEY)]
                    } else if (firstRow == secondRow) {
                        val shiftedFirstColumn = CharGrid.shift(firstColumn, GRID_KEY)
                        val shiftedSecondColumn = CharGrid.shift(secondColumn, GRID_KEY)
                        out[pos] = grid[CharGrid.index(firstRow, shiftedFirstColumn, GRID_KEY)]
                        out[pos + 1] = grid[CharGrid.index(secondRow, shiftedSecondColumn, GRID_KEY)]
                    } else {
                        // Otherwise the pair swaps columns: each keeps its own row and takes the
                        // other's column.
                        out[pos] = grid[CharGrid.index(firstRow, secondColumn, GRID_KEY)]
                        out[pos + 1] = grid[CharGrid.index(secondRow, firstColumn, GRID_KEY)]
                    }
                }
            }
        }
        return String(out)
    }

}
