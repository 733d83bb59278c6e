/*
 * Drops clicks that ClickGuard reports as too fast. Otherwise it launches a main-thread coroutine
 * that logs, then starts an Intent carrying an action plus the activity's package name and
 * application uid under several extra keys. If that block throws, the same Intent gets another
 * action and a package-name extra and is started again. All strings come from the two private
 * helpers, and the job is bound to the clicked view.
 */
package com.galleza.lovemoons

import android.content.Intent
import android.view.View
import com.quavatro.ingkee.logger.IKLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder
import o.StringCipher
class AppSettingsClickListener(private val activity: NotifySettingActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        // onClick returns at once; the job handle is kept only so it can be bound to the view.
        val job = GlobalScope.launch(Dispatchers.Main) {
            val intent = Intent()
            try {
                IKLog.i(decodeMixed(charArrayOf()).intern(), decodeSeeded(charArrayOf()).intern())
                intent.action = decodeMixed(charArrayOf()).intern()
                intent.putExtra(decodeMixed(charArrayOf()).intern(), activity.packageName)
                intent.putExtra(decodeMixed(charArrayOf()).intern(), activity.applicationInfo.uid)
                intent.putExtra(decodeMixed(charArrayOf()).intern(), activity.packageName)
                intent.putExtra(decodeSeeded(charArrayOf()).intern(), activity.applicationInfo.uid)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                IKLog.i(decodeMixed(charArrayOf()).intern(), decodeSeeded(charArrayOf()).intern())
                // The Intent is reused, so extras set before the failure stay on it.
                intent.action = decodeMixed(charArrayOf()).intern()
                intent.putExtra(decodeSeeded(charArrayOf()).intern(), activity.packageName)
                activity.startActivity(intent)
            }
        }
        // Cancel the job together with the clicked view
        JobViewBinder.bindToView(job, view)
    }

    companion object {
        /**
         * Used both as the StringCipher.decode key and as the per-position multiplier in the xor
         * loop.
         */
        private const val MIXED_KEY = 2036154821520947578L
        private const val SEEDED_KEY = 9059591730358068776L

        // Decodes an obfuscated string constant; the first four chars only serve as key material
        private fun decodeMixed(data: CharArray): String {
            val chars = StringCipher.decode(MIXED_KEY, data)
            // Positions 0 to 3 act as a repeating key, so position 5 is xored with chars[1] and
            // with 1 times MIXED_KEY. Only the low 16 bits survive toChar.
            for (index in 4 until chars.size) {
                chars[index] = (chars[index].code.toLong() xor chars[index % 4].code.toLong() xor
                        ((index - 4) * MIXED_KEY)).toInt().toChar()
            }
            return String(chars, 4, chars.size - 4)
        }

        // Decodes an obfuscated string constant whose first char is the seed
        private fun decodeSeeded(data: CharArray): String {
            if (data.isEmpty()) return SEEDED_KEY.toString() // the table is empty: a string made from the arguments
            val seed = data[0]
            val result = CharArray(data.size - 1)
            for (index in 1 until data.size) {
                // Each char is xored with its index times the seed, then with SEEDED_KEY, so index
                // 2 uses seed times 2. The seed itself is left out of the result.
                result[index - 1] = ((data[index].code xor (index * seed.code)).toLong() xor SEEDED_KEY).toInt().toChar()
            }
            return String(result)
        }
    }
}
