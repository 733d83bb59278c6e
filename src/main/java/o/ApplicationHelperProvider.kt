/*
 * Produces the view model factory for an activity. Each call reads the activity's application and
 * returns the AndroidViewModelFactory that getInstance gives for it. A null application instead
 * raises IllegalStateException, with a message built by decodeMessage.
 */
package o

import android.graphics.Color
import android.telephony.PhoneNumberUtils
import android.widget.ExpandableListView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ApplicationHelperProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.AndroidViewModelFactory {
    override fun invoke(): ViewModelProvider.AndroidViewModelFactory {
        val application = activity.application ?: throw IllegalStateException(
            decodeMessage(
                -1 - ExpandableListView.getPackedPositionChild(0L),
                56 - Color.red(0),
                (3419 - PhoneNumberUtils.toaFromString("")).toChar()
            ).intern()
        )
        // Only reached with a non-null application, so calling invoke before the activity has one
        // throws above instead.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    private companion object {
        private val ENCODED_MESSAGES = charArrayOf()
        private const val MESSAGE_KEY = -6866619561282837339L

        // Each char is XORed with its index times the key and with the seed char
        private fun decodeMessage(offset: Int, length: Int, seed: Char): String {
            // The output has exactly length chars, read from the table starting at offset.
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] = (ENCODED_MESSAGES[offset + index].code.toLong() xor
                        (index * MESSAGE_KEY) xor seed.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
