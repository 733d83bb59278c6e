/*
 * Saves a boolean in FlagStore under a key string that decode builds at runtime, while enabled
 * always reports false whatever setFlag saved.
 */
package o

import android.view.View
import android.view.ViewConfiguration

object TimeoutGate {
    @JvmStatic
    fun setFlag(value: Boolean) {
        val timeout = ViewConfiguration.getZoomControlsTimeout()
        val defaultSize = View.getDefaultSize(0, 0)
        FlagStore.obtain(decode(-831695324 - timeout.compareTo(0) , CharArray(0), defaultSize.toChar(), CharArray(0), CharArray(0)).intern(), false).update(value)
    }

    @JvmStatic
    val enabled: Boolean get() {
        return false
    }


    private fun decode(v1: Int, key1: CharArray, key2: Char, key3: CharArray, key4: CharArray): String {
        // Cloning keeps the caller's arrays untouched by the writes below.
        val key4_copy = key4.clone()
        val key3_copy = key3.clone()
        key4_copy[0] = key4_copy[0].code.xor(key2.code).toChar()
        key3_copy[2] = key3_copy[2].code.plus(v1).toChar()
        val len = key1.size
        val dest = CharArray(len)
        for (i in 0 until len) {
            KeyScheduler.advance(key4_copy, key3_copy, i)

            // Each output char XORs key1[i] with entry (i + 3) % 4 of the key4 copy, read after
            // KeyScheduler advances both copies for index i, then with the three constants.
            dest[i] = key1[i].code.xor(key4_copy[(i + 3) % 4].code).xor((keyC and 0xFFFFFFFFL ).toInt()).xor(keyA).xor(keyB.code).toChar()
        }

        return String(dest)
    }

    private const val keyC = 0L
    private const val keyA = -922713913
    private val keyB: Char = '\u0000'
}
