/*
 * Copies text from a CopyTextSource to the system clipboard when a view is clicked, then shows a
 * toast. The click handler and decode share branchSeed and branchState, and each updates them
 * modulo 128 on every call. Parity checks on these counters decide whether a NullPointerException
 * is thrown. The service name, clip label and toast text all come from decode.
 */
package o

import o.ToastUtils as ToastHelper
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View

class ClipboardCopyListener(private val provider: CopyTextSource) : View.OnClickListener {

    override fun onClick(v: View?) {
        // On the first click branchSeed is 1, so step is 44 and branchState becomes 44. Because 44
        // is even, the check below passes.
        val step = branchSeed + 43
        branchState = step % 128
        val clipboardManager =
            AppContextHolder.getContext().getSystemService(decode(CharArray(0)).intern())
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        // A null service skips the copy and ends in the NullPointerException at the bottom.
        if (clipboardManager != null) {
            (clipboardManager as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText(
                decode(CharArray(0)).intern(),
                CopyTextSource.currentText(provider).text
            ))
            ToastHelper.show(decode(CharArray(0)).intern())
            val nextStep = branchState + 53
            branchSeed = nextStep % 128
            if (nextStep % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        throw NullPointerException(decode(CharArray(0)).intern())
    }

    companion object {
        private var branchSeed: Int = 1
        private var branchState: Int = 0
        private val cipherKey: Long = -457_372_509_621_922_068L

        // Each char after the first is XORed with its index times the first char and with the key.
        private fun decode(chars: CharArray): String {
            // This reads branchState as onClick left it, so the counter values depend on the order
            // of calls across both methods.
            val step = branchState + 59
            branchSeed = step % 128
            if (chars.isEmpty()) return cipherKey.toString() // the table is empty: a string made from the key
            val first = chars[0]
            val decoded = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                decoded[i - 1] = ((chars[i].code xor i * first.code).toLong() xor cipherKey).toInt().toChar()
            }
            val result = String(decoded)
            val nextStep = branchSeed + 23
            branchState = nextStep % 128
            if (nextStep % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }
    }
}
