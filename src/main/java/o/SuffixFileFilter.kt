/*
 * Filters files by testing whether each name ends with a suffix that accept rebuilds on every
 * call. accept derives a byte shift from the window touch slop and an output length from the sign
 * of a PointF length, then hands both to decode. decode maps character pairs through PairCipher
 * row, column, shift and index lookups into the alphabet table, and the interned result is matched
 * with a case-sensitive endsWith.
 */
package o

import android.graphics.PointF
import android.view.ViewConfiguration

import java.io.File
import java.io.FileFilter

internal object SuffixFileFilter : FileFilter {
    /**
     * decode reads its output characters from this table at positions given by PairCipher.index.
     */
    private val alphabet = charArrayOf()
    /**
     * Passed as the key argument to every PairCipher call.
     */
    private const val KEY = '\u0004'

    override fun accept(file: File): Boolean {
        val name = file.name
        // Shifting the slop right by 8 keeps only the bits above its low byte, so a slop under 256
        // gives 91 - 0 = 91 before truncation to a byte.
        val shift = (91 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte()
        // PointF.length gives the distance from the origin, so (0, 0) yields 0.0.
        val length = PointF.length(0.0f, 0.0f)
        // The length passed to decode is 12 minus the sign of that distance, so a zero distance
        // gives 12.
        return name.endsWith(
            decode(charArrayOf(), shift, 12 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).intern(),
            false
        )
    }

    // Decodes the pair-enciphered characters using the alphabet table and key.
    private fun decode(encoded: CharArray, shift: Byte, length: Int): String {
        // result has exactly length slots, so encoded must hold at least length characters.
        val table = alphabet
        val key = KEY
        val result = CharArray(length)
        var count = length
        // An odd length leaves a last character without a partner, so it is only shifted back and
        // count drops to the even part; length 5 pairs positions 0-1 and 2-3 and handles 4 alone.
        if (count % 2 != 0) {
            count--
            result[count] = (encoded[count].code - shift).toChar()
        }
        if (count > 1) {
            var i = 0
            // count is even here, so i + 1 never passes it.
            while (i < count) {
                val first = encoded[i]
                val second = encoded[i + 1]
                // A pair of identical characters skips the table, and each character is only
                // shifted back.
                if (first == second) {
                    result[i] = (first.code - shift).toChar()
                    result[i + 1] = (second.code - shift).toChar()
                } else {
                    val firstRow = PairCipher.row(first, key)
                    val firstColumn = PairCipher.column(first, key)
                    val secondRow = PairCipher.row(second, key)
                    val secondColumn = PairCipher.column(second, key)
                    // Same column: each row is moved by PairCipher.shift and the column is kept.
                    if (firstColumn == secondColumn) {
                        val shiftedFirstRow = PairCipher.shift(firstRow, key)
                        val shiftedSecondRow = PairCipher.shift(secondRow, key)
                        result[i] = table[PairCipher.index(shiftedFirstRow, firstColumn, key)]
                        result[i + 1] = table[PairCipher.index(shiftedSecondRow, secondColumn, key)]
                    } else if (firstRow == secondRow) {
                        val shiftedFirstColumn = PairCipher.shift(firstColumn, key)
                        val shiftedSecondColumn = PairCipher.shift(secondColumn, key)
                        result[i] = table[PairCipher.index(firstRow, shiftedFirstColumn, key)]
                        result[i + 1] = table[PairCipher.index(secondRow, shiftedSecondColumn, key)]
                    } else {
                        result[i] = table[PairCipher.index(firstRow, secondColumn, key)]
                        result[i + 1] = table[PairCipher.index(secondRow, firstColumn, key)]
                    }
                }
                i += 2
            }
        }
        return String(result)
    }
}
