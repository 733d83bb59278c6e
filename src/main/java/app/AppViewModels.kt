/*
 * Builds ViewModelProviders either on an activity's own store or on one process-wide store, and
 * holds a private routine that rebuilds text from a character table. forApplication and reset
 * share sharedStore, so models obtained there live until reset clears them, while activity-scoped
 * models follow the activity. Each method also updates numState and urlState, each from the
 * other's current value modulo 128.
 */
package app

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class AppViewModels {
    companion object {

        private var charTable = charArrayOf()

        // Call counters; the parity of each new value picks a branch below.
        /** @suppress */
        private var numState = 0
        /**
         * Backs every provider from forApplication, so one ViewModel class yields the same
         * instance to all callers until reset.
         */
        val sharedStore = ViewModelStore()

        /** @suppress */
        private var urlState = 1
        /**
         * Creates an [ViewModelProvider] backed by
         * the activity's own [ViewModelStore].
         *
         * @return: provider instance associated with the activity.
         */
        @Suppress("UNUSED")
        @JvmStatic
        fun forActivity(activity: FragmentActivity): ViewModelProvider {
            try {
                // AndroidViewModelFactory can create AndroidViewModel subclasses that take the
                // Application.
                val group = ViewModelProvider(activity.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
                )
                // With urlState at its initial 1, numState becomes 10.
                numState = (urlState + 9 ) % 128
                if (numState % 2 != 0) {
                    (null as Array<*>).size
                }
                return group
            } catch (ifExc: Exception) {
                throw ifExc
            }
        }
        /**
         * This [ViewModelProvider] is using the shared [ViewModelStore]
         * and therefore all models are shared by every caller.
         *
         * @return: provider instance associated with the application.
         */
        @Suppress("UNUSED")
        @JvmStatic
        fun forApplication(application: Application): ViewModelProvider {
            return ViewModelProvider(sharedStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).apply {
                urlState = (numState + 29) % 128
            }
        }
        /**
         * Clears all held ViewModels.
         */
        @JvmStatic
        fun reset() {
            urlState = (numState + 59) % 128
            if ((urlState + 29) % 2 != 0) {
                sharedStore.clear()
                null as Boolean
            } else {
                // clear calls onCleared on each held ViewModel and empties the store, so later
                // forApplication calls create fresh instances.
                sharedStore.clear()
            }
            urlState = (numState + 89) % 128
        }

        /**
         * Decodes text from [charTable] using the offset, length, shift
         * and rotation held in [paramArray].
         */
        private fun decodeText(paramArray: IntArray, reverse: Boolean, keys: ByteArray?): String {
            urlState = (numState + 105) % 128
            // paramArray needs at least four entries, and offset plus length must lie inside
            // charTable or arraycopy throws IndexOutOfBoundsException.
            val offset = paramArray[0]
            val length = paramArray[1]
            val rotation = paramArray[3]
            var result = CharArray(length)
            System.arraycopy(charTable, offset, result, 0, length)
            // Each output char is twice the input code, plus 1 where keys holds 1, minus the
            // previous output char; inputs 3 and 4 with keys 0 and 1 give 6, then 8 + 1 - 6 = 3.
            if (keys != null) {
                numState = (urlState + 87) % 128
                val keyDecodeCharArray = CharArray(length)
                var lastChar: Char = 0.toChar()
                for (index in 0 until length) {
                    if (keys[index].toInt() == 1) {
                        keyDecodeCharArray[index] = ((result[index].code shl 1) + 1 - lastChar.code).toChar()
                    } else {
                        keyDecodeCharArray[index] = ((result[index].code shl 1) - lastChar.code).toChar()
                    }
                    lastChar =
                        keyDecodeCharArray[index]
                }

                result = keyDecodeCharArray
            }
            // Rotates left: with length 5 and rotation 2, split is 3 and "abcde" becomes "cdeab";
            // a rotation above length makes split negative and arraycopy throws.
            if (rotation > 0) {
                numState = (urlState + 57) % 128
                val copyOfCharTable = CharArray(length)

                System.arraycopy(result, 0,
                    copyOfCharTable, 0, length
                )
                val split = length - rotation

                System.arraycopy(copyOfCharTable, 0,
                    result, split, rotation
                )

                System.arraycopy(copyOfCharTable, rotation,
                    result, 0, split
                )
            }
            if (reverse){
                val reverseCharArray = CharArray(length)
                for (i in 0 until length) {
                    reverseCharArray[i] = result[length - i - 1]
                }
                result = reverseCharArray
        }
            // The steps run as key, rotation, reversal, then this shift, which lowers every char
            // by paramArray[2] and is skipped when that value is zero or negative.
            if ((paramArray[2]) > 0) {

                for (i in 0 until length) {
                    result[i] = (result[i] - (paramArray.get(2) - 0))
                }
            }
            return String(result)
        }
    }
}
