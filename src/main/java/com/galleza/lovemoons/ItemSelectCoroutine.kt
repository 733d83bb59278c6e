/*
 * Handles a click on an item's content: run takes the holder and dialog from the listener, logs a
 * decoded message followed by the adapter position, and then calls the dialog's onItemContentClick
 * with that position. The call works out rotation, length, offset and the reverse flag at run time
 * from ViewConfiguration values, a PhoneNumberUtils check and fixed constants.
 */
package com.galleza.lovemoons

import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.ViewConfiguration
import com.quavatro.ingkee.logger.IKLog
import common.LogFormatter as LogFormat
class ItemSelectCoroutine(private val listener: TimelineMediaPickDialog.MediaViewHolder.ItemSelectListener,
        private val view: View) {

    companion object {
        private const val keyF: Int = 119
    }

    suspend fun run() {
        val holder = listener.holder
        val dialog = holder.dialog

        IKLog.d(LogFormat.format(decodeString(14 - (ViewConfiguration.getKeyRepeatDelay() shr 16), charArrayOf(), 47 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), !PhoneNumberUtils.isVoiceMailNumber(""),
                215 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        ).intern().let { msg: String -> msg + holder.adapterPosition }))

        dialog.apply {
            onItemContentClick(holder.adapterPosition)
        }
    }

    // Shifts each char, rotates the result left by `rotation` and optionally reverses it
    private fun decodeString(rotation: Int, encoded: CharArray, length: Int, reverse: Boolean, offset: Int): String {
        if (encoded.size < length) return String(encoded) // its table is not in the tree
        val a = CharArray(length)

        var code: Int

        var it = 0

        while (it < length) {
            code = encoded[it].toInt()
            // Each char becomes code + offset - keyF, e.g. code 150 with offset 200 gives 150 +
            // 200 - 119 = 231.
            a[it] = (code + offset).toChar()
            a[it] = (a[it].toInt() - keyF).toChar()

            it++
        }

        // n is a snapshot, so both copies read unshifted chars: length 5, rotation 2 turns abcde
        // into cdeab.
        if (rotation > 0) {
            val n = CharArray(length)
            System.arraycopy(a, 0, n as Any?, 0, length)

            System.arraycopy(n, 0, a as Any?, length - rotation, rotation)
            System.arraycopy(n, rotation, a as Any?, 0, length - rotation)
        }

        val b = a

        val b2: CharArray

        // Reversal follows rotation, so cdeab becomes baedc.
        if (reverse) {
            b2 = CharArray(length)

            it = 0

            while (it < length) {
                b2[it] = b[length - it - 1]

                it++
            }
        } else {
            b2 = b
        }

        val y = String(b2)

        return y
    }
}
