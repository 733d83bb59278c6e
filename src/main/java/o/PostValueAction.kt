/*
 * Acts as an Rx completion action: it logs the URL between two decoded strings and, unless the
 * result was cached, posts progress 100 for that URL to DownloadHelper.downloadState. The
 * companion holds a lookup table, an offset and two mode flags used by decode, plus two mod-128
 * counters that decode and call both update.
 */
package o

import android.text.AndroidCharacter
import android.view.View

import com.quavatro.ingkee.logger.IKLog

import rx.functions.Action0

internal class PostValueAction(private val url: String, private val cached: Boolean) : Action0 {
    override fun call() {
        IKLog.d(
            decode(byteArrayOf(), null, null, View.resolveSize(0, 0) + 127).intern() + url
                    + decode(byteArrayOf(), null, null, AndroidCharacter.getEastAsianWidth('0') + 123).intern()
        )

        // Cached downloads are only logged; they never post progress.
        if (cached) return

        DownloadHelper.downloadState.postValue(
            DownloadHelper.DownloadState.progress(
                url,
                100
            )
        )
        val next = cursor + 3
        lastCursor = next % 128
        if (next % 2 != 0) throw ArithmeticException("/ by zero")
    }

    companion object {
        private var lastCursor:Int =0
        private var cursor:Int =1
        private var offset:Int = 76
        private var table:CharArray = charArrayOf()
        private var charsMode:Boolean = true
        private var bytesMode:Boolean = true

        // Decodes an encoded string by looking its characters up in [table].
        private fun decode(bytes:ByteArray?,chars:CharArray?,keys:IntArray?,length:Int) :String{
            val nonce = offset
            if(bytesMode){
                val size = bytes!!.size
                val decode = CharArray(size)
                for (i in 0 until size) {
                    cursor = (37 + lastCursor) % 128
                    val index = bytes[(size - 1 - i)] + length
                    decode[i] = table[index] - nonce
                }
                return  String(decode)
            } else if(charsMode){
                lastCursor = (125 + cursor) % 128
                val size = chars!!.size
                val decode = CharArray(size)
                for (i in 0 until size) {
                    val index = chars[(size - 1 - i)].code - length
                    decode[i] = table[index] - nonce
                }
                return String(decode)
            } else {
                val size = keys!!.size
                val decode = CharArray(size)
                for (i in 0 until size) {
                    cursor = (91 + lastCursor) % 128
                    val index = keys[(size - 1 - i)] - length
                    decode[i] = table[index] - nonce
                }
                return String(decode)
            }
        }

    }
}
