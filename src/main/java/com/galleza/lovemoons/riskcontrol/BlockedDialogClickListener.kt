/*
 * Handles clicks on RiskControlActivity's BlockedDialog. Unless ClickFilter says to ignore the
 * view, it launches a main-thread coroutine that dismisses the dialog and finishes its activity,
 * and it binds that job to the view through ViewJobBinder. The companion also holds a decoder that
 * maps encoded input through a character table, with flags choosing among byte, char and int
 * inputs.
 */
package com.galleza.lovemoons.riskcontrol

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickFilter
import util.JobBinder as ViewJobBinder

class BlockedDialogClickListener(
    private val dialog: RiskControlActivity.BlockedDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickFilter.shouldIgnore(view)) {
            val i = stateA + 3
            stateB = i % 128
            i % 2
        } else {
            // Dispatchers.Main keeps the dismiss and the finish on the UI thread, and
            // dismissAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            ViewJobBinder.bind(GlobalScope.launch(Dispatchers.Main) {
                dialog.dismissAllowingStateLoss()
                // activity is null once the dialog is detached, and then nothing is finished.
                dialog.activity?.finish()
            }, view)
            val i2 = stateA + 39
            stateB = i2 % 128
            i2 % 2
        }
    }

    companion object {
        private var flagA: Boolean = true
        private var flagB: Boolean = true
        private var keyA: Int = 287
        private var stateA: Int = 0
        private var stateB: Int = 1

        private var charsTable = CharArray(0)

        // Decodes an encoded string by looking its characters up in the table
        private fun decodeText(
            bs: ByteArray,
            cs: CharArray?,
            iss: IntArray?,
            i: Int
        ): String {
            val charsTable = charsTable
            val keyVal = keyA
            // With flagB true, mode is 32, so the byte-array path runs and cs and iss are not
            // read.
            val mode = if (flagB) 32 else 21
            if (mode != 21) {
                val length = bs.size
                val cs1 = CharArray(length)
                for (i1 in 0 until length) {
                    // Input is read in reverse: each byte plus i indexes charsTable, and keyA is
                    // subtracted, so with keyA at 287 a table char of code 300 becomes char 13.
                    cs1[i1] = charsTable[bs[length - 1 - i1] + i] - keyVal
                }
                return String(cs1)
            }
            return if (flagA) {
                val i2 = stateA + 95
                stateB = i2 % 128
                i2 % 2
                val length = cs!!.size
                val cs2 = CharArray(length)
                for (i3 in 0 until length) {
                    val i4 = stateB + 97
                    stateA = i4 % 128
                    i4 % 2
                    // This path also reverses its input, but here the offset i is subtracted from
                    // each char code before the table lookup.
                    cs2[i3] = charsTable[cs[length - 1 - i3].code - i] - keyVal
                }
                String(cs2)
            } else {
                val length = iss!!.size
                val cs4 = CharArray(length)
                var i6 = 0
                while (i6 < length) {
                    val i7 = stateB + 99
                    stateA = i7 % 128
                    if (i7 % 2 != 0) {
                        cs4[i6] = charsTable[iss[(length shl 1) % i6] + i] - keyVal
                        i6 += 32
                    } else {
                        cs4[i6] = charsTable[iss[length - 1 - i6] - i] - keyVal
                        i6++
                    }
                }
                String(cs4)
            }
        }
    }
}
