/*
 * Continues route handling after a preliminary check. A failed check logs a message and posts
 * false to result. A passing check asks the router to run the route's constraints with the same
 * activity, link, extra value and flag. The log text comes from the private decode routine, which
 * decrypts chars in pairs.
 */
package common

import common.LogFormatter as LogText
import o.CharPairCipher
import o.UriHandler as Route
import android.app.Activity
import android.net.Uri
import com.quavatro.ingkee.logger.IKLog

class RouteCheckCallback(private val route: Route,
                         private val activity: Activity,
                         private val linkUri: Uri,
                         private val extra: Any?,
                         private val nextFlag: LiveResult<*>,
                         private val result: LiveResult<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (!isSuccess) {
            IKLog.d(LogText.format(decode(charArrayOf()).intern()))
            result.postValue(false)
        } else {
            o.UriRouter.runConstraints(route, activity, linkUri, extra, nextFlag as LiveResult<Boolean>)
        }
    }

    private companion object {

        // Decodes an obfuscated string pair by pair; the first decoded char holds the length.
        fun decode(value: CharArray): String {
            // The input is read two chars at a time, so its length must be even. Each pair is
            // decrypted in place with fixed key chars and copied back into the same positions.
            var i = 0
            var previousNumber1 = value.size
            val array = CharArray(previousNumber1)
            val temp = CharArray(2)
            while (i < previousNumber1) {
                temp[0] = value[i]
                temp[1] = value[i + 1]
                CharPairCipher.decrypt(temp, '\u23b7', '\uced7', '\uef82', '\u6afa')
                array[i + 0] = temp[0]
                array[0 + (i + 1)] = temp[1]
                i += 2
            }
            // The first decrypted char is treated as a length. For example, if array[0] is 3, the
            // result is array[1] to array[3], and any chars after that are ignored.
            previousNumber1 = array[0].toInt()
            return String(array, 0 + 1, previousNumber1)
        }
    }
}
