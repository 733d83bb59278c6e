/*
 * Handles a route link by opening the link match screen in mode 1 over the top activity. handle
 * logs a decoded prefix with the uri; when the top activity is a FragmentActivity it starts
 * LinkMatchLauncher and posts true, and otherwise it returns without posting. getKey and the log
 * text come from decode, which reads xorKey.
 */
package o

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.quavatro.ingkee.logger.IKLog
import shared.LinkMatchLauncher

class VoiceMatchLinkHandler : UriHandler() {
    companion object {
        // Rolling counters updated on every call; their parity drives the extra branches.
        private var index = 1
        private var counter = 0
        private var xorKey: Long = 0L

        init {
            // initKey runs first in init, so xorKey is set before any decode reads it.
            initKey()
            val next = index + 101
            counter = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        private fun initKey() {
            xorKey = -6492122141963011438L
        }

        // Decodes an obfuscated string; the first char is the seed.
        private fun decode(cs: CharArray): String {
            if (cs.isEmpty()) return xorKey.toString() // the table is empty: a string made from the key
            val seed = cs[0]
            // The seed is not part of the output, so the result is one char shorter than cs.
            val copy = CharArray(cs.size - 1)
            val entry = counter + 117
            index = entry % 128
            var i = 1
            while (i < cs.size) {
                val next = index + 49
                counter = next % 128
                // Output char i - 1 = cs[i] xor i * seed xor xorKey, cut to 16 bits; the seed term
                // changes the mask at each position.
                copy[i - 1] = ((cs[i].code xor i * seed.code).toLong() xor xorKey).toInt().toChar()
                i++
            }
            return String(copy)
        }
    }

    override fun getKey(): String {
        val entry = index + 25
        counter = entry % 128
        val key = decode(charArrayOf()).intern()
        val next = index + 107
        counter = next % 128
        if (next % 2 == 0) {
            return key
        }
        throw NullPointerException()
    }

    override fun isEnabled(): Boolean {
        val next = index + 13
        counter = next % 128
        return true
    }

    override fun handle(context: Context, uri: Uri, extra: Any?, started: ResultLiveData<Boolean>) {
        IKLog.d(RouteLaunchHelper.logText(decode(charArrayOf()).intern() + uri))
        val acts = RouteLaunchHelper.topActivity()
        if (acts !is FragmentActivity) {
            val next = counter + 41
            index = next % 128
            return
        }
        LinkMatchLauncher.instance.start(acts, 1)
        started.postValue(true)
    }
}
