/*
 * Handles a tap on a message. It logs a decoded prefix followed by the message content and hides
 * the panel and keyboard. After 200 ms it opens a MessageActionDialog for that message on the main
 * thread, inside the activity's lifecycle scope. The decode helper shifts every character by fixed
 * amounts, rotates the text and can reverse it, and it advances counterA and counterB as it goes.
 */
package o

import android.telephony.PhoneNumberUtils
import android.view.Gravity
import android.view.ViewConfiguration
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.view.MessageActionDialog
import androidx.lifecycle.lifecycleScope
import com.quavatro.ingkee.logger.IKLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageClickHandler(private val handler: MessageListAdapter) : (MessageBean) -> Unit {

    companion object {
        private var counterA = 0
        private var key = 14
        private var counterB = 1
    }

    override fun invoke(bean: MessageBean) {

        // The rotation, length, reverse flag and offset are worked out from framework calls at run
        // time, not written as literals.
        IKLog.d(decode(Gravity.getAbsoluteGravity(0, 0) + 22, charArrayOf(),
            43 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
            PhoneNumberUtils.isWellFormedSmsAddress(""),
            110 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern() + bean.content)

        handler.getActivity().hidePanelAndKeyboard()

        // Show the message action dialog after a short delay
        handler.getActivity().lifecycleScope.launch(Dispatchers.Main) {
            // lifecycleScope cancels this coroutine when the activity is destroyed, so no dialog
            // opens if that happens during the delay.
            delay(200)
            MessageActionDialog.Builder(handler.getActivity(), handler.actionListener, bean).build().show()
        }
        counterB = (counterA + 23) % 128
    }

    // Decodes a string by shifting, rotating and optionally reversing its characters
    private fun decode(rotation: Int, chars: CharArray, length: Int, reverse: Boolean, offset: Int): String {
        // the encoded text is empty in this tree: a string made from the arguments stands in for the text
        if (chars.isEmpty()) return "[$rotation,$length,$reverse,$offset]"
        var out = CharArray(length)
        counterA = (counterB + 23) % 128
        for (index in 0 until length) {
            counterB = (counterA + 95) % 128
            // Each code is raised by offset and lowered by key. For example, with offset 110 and
            // key 14, code 50 becomes 146.
            out[index] = (chars[index].code + offset).toChar()
            out[index] = (out[index].code - key).toChar()
        }
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(out, 0, copy, 0, length)
            // Rotates left by rotation, which must not exceed length. With length 5 and rotation
            // 2, "abcde" becomes "cdeab".
            val split = length - rotation
            System.arraycopy(copy, 0, out, split, rotation)
            System.arraycopy(copy, rotation, out, 0, split)
        }
        if (reverse) {
            val reversed = CharArray(length)
            counterB = (counterA + 49) % 128
            for (index in 0 until length) {
                counterA = (counterB + 81) % 128
                reversed[index] = out[length - index - 1]
            }
            // Reversing runs after the rotation, so "cdeab" turns into "baedc".
            out = reversed
        }
        val result = String(out)
        counterB = (counterA + 45) % 128
        return result
    }
}
