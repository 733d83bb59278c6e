/*
 * Turns a position into a string through a two-argument format method. Its companion helpers
 * either fix the second argument or build a format pattern from a character-transform routine and
 * apply it with the default locale.
 */
package o

import android.graphics.ImageFormat
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.ViewConfiguration

import java.util.Locale

interface RectFormatter {
    fun format(position: Int, avatarIndex: Int): String

    companion object {
        /**
         * Always passes 2 as avatarIndex.
         */
        fun formatFixed(formatter: RectFormatter, position: Int): String {
            return formatter.format(position, 2)
        }

        /**
         * Mutable companion state that is subtracted from every character the transform routine
         * produces, so changing it affects all later calls.
         */
        private var shift = 170

        fun formatPadded(formatter: RectFormatter, position: Int, topPadding: Int): String {
            // The pattern is the transformed text, interned, followed by topPadding's decimal
            // digits, and position is the single format argument.
            val formatted = String.format(Locale.getDefault(),
                    `$allowEmails`(-ImageFormat.getBitsPerPixel(0), charArrayOf(),
                            PhoneNumberUtils.toaFromString("") - 127, !TextUtils.isGraphic(""),
                            212 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern() + topPadding + "",
                    *arrayOf(position))
            return formatted
        }

        /**
         * Shifts each of the first keyLength entries of keyChars by shiftKey minus shift, then
         * optionally rotates and reverses them. For example, with shiftKey 175 and shift 170, 'a'
         * becomes 'f'.
         */
        private fun `$allowEmails`(limit: Int, keyChars: CharArray, keyLength: Int, shouldReverse: Boolean, shiftKey: Int): String {
            val keyInts = CharArray(keyLength)
            var loopIndex = 0

            while (loopIndex < keyLength) {
                keyInts[loopIndex] = (keyChars[loopIndex].toInt() + shiftKey - shift).toChar()
                loopIndex++
            }

            // rotate left by limit characters
            if (limit > 0) {
                // Snapshotting first lets both copyInto calls read the unrotated order, and limit
                // must not exceed keyLength for the copy ranges to stay valid.
                val limitChars = CharArray(keyLength)
                keyInts.copyInto(limitChars, 0, 0, keyLength)
                // For keyLength 5 and limit 2, AB moves to the tail and CDE to the front, so ABCDE
                // becomes CDEAB.
                limitChars.copyInto(keyInts, keyLength - limit, 0, limit)
                limitChars.copyInto(keyInts, 0, limit, limitChars.size)
            }

            if (shouldReverse) {
                // Fills a fresh array from the end of keyInts, so ABC comes back as CBA.
                val reversedChars = CharArray(keyLength)
                var reverseLoopIndex = 0

                while (reverseLoopIndex < keyLength) {
                    reversedChars[reverseLoopIndex] = keyInts[keyLength - reverseLoopIndex - 1]
                    reverseLoopIndex++
                }

                return String(reversedChars)
            } else {
                return String(keyInts)
            }
        }
    }
}
