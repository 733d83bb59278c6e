/*
 * Calls a given function when a SmartRefresh layout asks to load more, and checks through Kotlin's
 * Intrinsics that the result is not null, naming the check with text from the companion's decode.
 * The listener and decode share two counters in the companion: each step adds a constant to one
 * and stores the sum modulo 128 in the other, and the parity of the sum picks which branch runs.
 * decode turns pairs of chars into text through GridCipher's row, column and cell lookups into
 * table.
 */
package o

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

class CheckedLoadMoreListener(private val transform: Function1<RefreshLayout, Any?>) : OnLoadMoreListener {
    override fun onLoadMore(set: RefreshLayout) {
        val step = stateCounter + 87
        stateIndex = step % 128
        val result: Any?
        val message: String
        // Both branches call transform once with the same layout; they differ only in the byte and
        // size handed to decode.
        if (step % 2 == 0) {
            result = transform.invoke(set)
            message = decode(charArrayOf(), (20 % TextUtils.indexOf("", "", 0, 0)).toByte(),
                    Drawable.resolveOpacity(1, 1) + 42)
        } else {
            result = transform.invoke(set)
            message = decode(charArrayOf(), (107 - TextUtils.indexOf("", "", 0, 0)).toByte(),
                    Drawable.resolveOpacity(0, 0) + 11)
        }
        // Throws NullPointerException carrying message when transform returned null; the decoded
        // text is interned first.
        Intrinsics.checkNotNullExpressionValue(result, message.intern())
        val step2 = stateIndex + 67
        stateCounter = step2 % 128
        if (step2 % 2 != 0) {
            // always throws ArithmeticException
            val quotient = 38 / 0
        }
    }
    companion object {
        /**
         * stateCounter and stateIndex stay in 0..127, since every write is a sum taken modulo 128.
         */
        private var stateCounter: Int = 0
        private var stateIndex: Int = 1
        private var table: CharArray = charArrayOf()
        private var charKey: Char = '\u0003'
        private fun decode(cs: CharArray, b: Byte, size: Int): String {
            var length = size
            val step = stateIndex + 89
            stateCounter = step % 128
            val parity = step % 2
            var pos = 0
            val alphabet: CharArray
            val key: Char
            val out: CharArray
            // On odd parity oddTail is length shl 5, which is non-zero for any positive length, so
            // the last char is taken alone even for even sizes, e.g. 4 gives 128. On even parity
            // it is length % 2, so 5 gives 1 and 4 gives 0.
            val oddTail: Int = if (parity != 0) {
                alphabet = table
                key = charKey
                out = CharArray(length)
                length shl 5
            } else {
                alphabet = table
                key = charKey
                out = CharArray(length)
                length % 2
            }
            // a trailing unpaired char is decoded on its own
            if (oddTail != 0) {
                length--
                out[length] = (cs[length].code - b).toChar()
                val step2 = stateCounter + 107
                stateIndex = step2 % 128
                val parity2 = step2 % 2
            }
            // Walks the remaining chars two at a time; with length 5 and an odd tail, index 4 is
            // decoded alone and the pairs are (0,1) and (2,3).
            if (length > 1) {
                do {
                    val c1 = cs[pos]
                    val nextPos = pos + 1
                    val c2 = cs[nextPos]
                    // A pair of equal chars skips the grid, and each char just has b subtracted
                    // from its code.
                    if (c1 == c2) {
                        out[pos] = (c1.code - b).toChar()
                        out[nextPos] = (c2.code - b).toChar()
                    } else {
                        val row1 = GridCipher.row(c1, key)
                        val col1 = GridCipher.column(c1, key)
                        val row2 = GridCipher.row(c2, key)
                        val col2 = GridCipher.column(c2, key)
                        // When the two chars share a column, both rows move by GridCipher.next and
                        // the chars come from table at the cells of the moved rows.
                        if (col1 == col2) {
                            val step3 = stateCounter + 69
                            stateIndex = step3 % 128
                            val parity3 = step3 % 2
                            try {
                                val shiftedRow1 = GridCipher.next(row1, key)
                                val shiftedRow2 = GridCipher.next(row2, key)
                                val index1 = GridCipher.cellAt(shiftedRow1, col1, key)
                                val index2 = GridCipher.cellAt(shiftedRow2, col2, key)
                                out[pos] = alphabet[index1]
                                out[nextPos] = alphabet[index2]
                            } catch (e: Exception) {
                                throw e
                            }
                        } else if (row1 == row2) {
                            val step3 = stateIndex + 47
                            stateCounter = step3 % 128
                            val parity3 = step3 % 2
                            val shiftedCol1 = GridCipher.next(col1, key)
                            val shiftedCol2 = GridCipher.next(col2, key)
                            val index1 = GridCipher.cellAt(row1, shiftedCol1, key)
                            val index2 = GridCipher.cellAt(row2, shiftedCol2, key)
                            out[pos] = alphabet[index1]
                            out[nextPos] = alphabet[index2]
                        } else {
                            try {
                                val index1 = GridCipher.cellAt(row1, col2, key)
                                val index2 = GridCipher.cellAt(row2, col1, key)
                                out[pos] = alphabet[index1]
                                out[nextPos] = alphabet[index2]
                                val step3 = stateCounter + 69
                                stateIndex = step3 % 128
                                val parity3 = step3 % 2
                            } catch (e: Exception) {
                                throw e
                            }
                        }
                    }
                    pos += 2
                } while (pos < length)
            }
            return String(out)
        }
    }
}
