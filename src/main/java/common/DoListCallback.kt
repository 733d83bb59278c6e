/*
 * Handles the outcome of one provider attempt while a list of providers for a link is being worked
 * through. On success, or when the list is empty, it logs a message and posts a final value to
 * result. Otherwise it passes the remaining list, activity, link and flag to the router so the
 * next provider can be tried.
 */
package common

import common.LogFormatter as LogText
import android.app.Activity
import android.net.Uri
import com.quavatro.ingkee.logger.IKLog
import java.util.ArrayList

class DoListCallback(private val doList: ArrayList<*>,
                     private val activity: Activity,
                     private val link: Uri,
                     private val nextFlag: LiveResult<*>,
                     private val result: LiveResult<Boolean>) : (Boolean) -> Boolean {
    /**
     * Returns true once the chain has finished. Success posts false and an empty list posts true,
     * so the posted value is true only when the list ran out without a success.
     */
    override fun invoke(isSuccess: Boolean): Boolean {
        return if (isSuccess || doList.isEmpty()) {
            if (isSuccess) {
                IKLog.d(LogText.format(decode(charArrayOf()).intern()))
                result.postValue(false)
            } else {
                IKLog.d(LogText.format(decode(charArrayOf()).intern()))
                result.postValue(true)
            }
            true
        } else {
            // Returns false because the chain is still in progress, and the router is expected to
            // report back through nextFlag.
            o.UriRouter.loadNextProvider(doList as MutableList<Any>, activity, link, nextFlag as LiveResult<Boolean>)
            false
        }
    }

    private companion object {
        const val seedB: Long = 3602404331441317642L

        // Decodes an obfuscated string: the first char seeds the XOR mask applied to the rest.
        fun decode(value: CharArray): String {
            // Each char at position i is XORed with i times the first char and then with seedB
            // truncated to an int. The leading char is used only as the seed, so the output is one
            // char shorter than the input.
            val seed = value[0].toInt()
            val decoded = CharArray(value.size - 1)
            var index = 1
            while (index < value.size) {
                val mixed = (value[index].toInt() xor index * seed).toLong()
                decoded[index - 1] = (mixed xor seedB).toInt().toChar()
                index++
            }
            return String(decoded)
        }
    }
}
