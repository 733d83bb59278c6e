/*
 * Shows a two-button dialog for a context with a title, message and click listener. The second
 * entry point also sets cancel and confirm texts built by decode from char pairs and a byte key.
 * Both entry points step the shared apiCounter and numCounter values modulo 128 and check their
 * parity before building the dialog.
 */
package helpers

import o.GridCipher
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton

object TwoButtonDialogHelper {
    private val keyChar: Char = '\u0003'
    private val keyChars: CharArray = charArrayOf()
    private var apiCounter = 1
    private var numCounter = 0

    @JvmStatic
    fun showDialog(context: Context?, title: String?, message: String?, listener: InkeDialogTwoButton.OnBtnClickListener?) {
        // Counter steps; apiCounter stays odd and numCounter even, so the throwing branches are not reached.
        val step = apiCounter + 13
        // With apiCounter at 1, step is 14, so numCounter becomes 14 and the even step passes the
        // check below.
        numCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        if (context == null) {
            // From numCounter 14, next is 59, so apiCounter becomes 59 and stays odd; the call
            // then returns without a dialog.
            val next = numCounter + 45
            apiCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        val dialog = InkeDialogTwoButton(context)
        dialog.setTitle(title)
        dialog.setContent(message)
        dialog.setOnBtnClickListener(listener)
        // A failure in show is printed and swallowed, so callers never see an exception from it.
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showDialogWithKeys(context: Context?, title: String?, message: String?, listener: InkeDialogTwoButton.OnBtnClickListener?) {
        // With apiCounter at 1, step is 106, which is even, so there is no throw and numCounter
        // becomes 106.
        val step = apiCounter + 105
        numCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        if (context == null) return
        val dialog = InkeDialogTwoButton(context)
        dialog.setTitle(title)
        dialog.setContent(message)
        val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
        // The length passed to decode is 2 plus the sign of fraction, and the key byte is 27 minus
        // the lastIndexOf result; intern returns the pooled instance of the built string.
        dialog.setCancelText(decode(charArrayOf('\u0001', '\u0002'), (27 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte(), (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1) + 2).intern())
        dialog.setConfirmText(decode(charArrayOf(), ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 75).toByte(), ExpandableListView.getPackedPositionChild(0L) + 5).intern())
        dialog.setOnBtnClickListener(listener)
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here skips the counter update below, so apiCounter changes only after show
            // succeeds.
            return
        }
        val next = numCounter + 53
        // From numCounter 106, next is 159, so apiCounter becomes 31 and stays odd.
        apiCounter = next % 128
    }

    // Decodes character pairs through a substitution grid keyed by keyChar.
    private fun decode(param: CharArray, key: Byte, length: Int): String {
        val keys = keyChars
        val keyChar = keyChar
        val output = CharArray(length)
        var i = length
        // An odd length leaves one unpaired last slot, filled by subtracting key alone; for
        // example, length 3 sets output[2] from param[2], then handles the pair at 0 and 1.
        if (i % 2 != 0) {
            i--
            output[i] = param[i] - key.toInt()
            val step = numCounter + 105
            apiCounter = step % 128
        }
        if (i > 1) {
            var k = 0
            while (k < i) {
                val a = param[k]
                val b = param[k + 1]
                // Equal pairs skip the grid and are only shifted back by key.
                if (a == b) {
                    output[k] = a - key.toInt()
                    output[k + 1] = b - key.toInt()
                } else {
                    val row1 = GridCipher.rowOf(a, keyChar)
                    val col1 = GridCipher.columnOf(a, keyChar)
                    val row2 = GridCipher.rowOf(b, keyChar)
                    val col2 = GridCipher.columnOf(b, keyChar)
                    // Same column: each character's row moves by shift, and the new cells are read
                    // from keys at the unchanged column.
                    if (col1 == col2) {
                        val step = apiCounter + 53
                        numCounter = step % 128
                        val nextRow1 = GridCipher.shift(row1, keyChar)
                        val nextRow2 = GridCipher.shift(row2, keyChar)
                        val idx1 = GridCipher.cellIndex(nextRow1, col1, keyChar)
                        val idx2 = GridCipher.cellIndex(nextRow2, col2, keyChar)
                        output[k] = keys[idx1]
                        output[k + 1] = keys[idx2]
                    } else if (row1 == row2) {
                        val nextCol1 = GridCipher.shift(col1, keyChar)
                        val nextCol2 = GridCipher.shift(col2, keyChar)
                        val idx3 = GridCipher.cellIndex(row1, nextCol1, keyChar)
                        val idx4 = GridCipher.cellIndex(row2, nextCol2, keyChar)
                        output[k] = keys[idx3]
                        output[k + 1] = keys[idx4]
                    } else {
                        val idx5 = GridCipher.cellIndex(row1, col2, keyChar)
                        val idx6 = GridCipher.cellIndex(row2, col1, keyChar)
                        output[k] = keys[idx5]
                        output[k + 1] = keys[idx6]
                    }
                }
                k += 2
                val step = apiCounter + 79
                numCounter = step % 128
            }
        }
        return String(output)
    }
}
