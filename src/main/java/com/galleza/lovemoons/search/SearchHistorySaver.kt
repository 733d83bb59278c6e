/*
 * Saves a list of search keywords as one joined string in the default Pickles store, under a key
 * made from a decoded prefix and the current session. As an Action1, it can be handed straight to
 * an Rx subscription.
 */
package com.galleza.lovemoons.search

import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.mechanism.config.Pickles
import app.LoginManager as AppSession
import o.StringCipher
import rx.functions.Action1

object SearchHistorySaver : Action1<List<String>> {

    private const val CIPHER_KEY = 1196284763244269035L

    override fun call(t: List<String>) {
        saveList(t)
    }


    fun saveList(t: List<String>) {
        val last = t.joinToString (decode(charArrayOf()).intern()) {
            it
        }
        IKLog.d(decode(charArrayOf()).intern() + last)
        // The `!!` makes this throw when LoginManager has no instance; each session keeps its own
        // saved history.
        Pickles.getDefaultPickle().save(decode(charArrayOf()).intern() + AppSession.getInstance()!!.getSession(), last)
    }

    // Decodes an encoded string constant; the first four decoded chars are not part of the result.
    private fun decode(chars: CharArray): String {
        val data = StringCipher.decode(CIPHER_KEY, chars)
        // At i = 4 the char is XORed with data[0] and with 0 × key; at i = 5 it is XORed with
        // data[1] and with the key once.
        for (i in 4 until data.size) {
            data[i] = ((data[i].code xor data[i % 4].code).toLong() xor ((i - 4) * CIPHER_KEY)).toInt().toChar()
        }
        return String(data, 4, data.size - 4)
    }
}
