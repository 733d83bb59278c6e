/*
 * Acts as an Rx subscribe action that marks a download's start. It logs the owner's URL between
 * two decoded strings and, unless the owner is cached, posts progress 0 for that URL to
 * DownloadHelper.downloadState. It reads url and cached directly from the DownloadFunc that
 * created it. The companion's decode builds strings from a slice of table, and decode and call
 * share two mod-128 counters.
 */
package o

import android.mtp.MtpConstants
import android.webkit.URLUtil

import com.quavatro.ingkee.logger.IKLog

import rx.functions.Action0

internal class SubscribeLogAction(private val owner: DownloadFunc) : Action0 {
    override fun call() {
        IKLog.d(
            decode(intArrayOf(), !URLUtil.isValidUrl(null), byteArrayOf()).intern() + owner.url
                    + decode(intArrayOf(), MtpConstants.isAbstractObject(0), byteArrayOf()).intern()
        )

        // A cached owner only gets the log line.
        if (owner.cached) return

        DownloadHelper.downloadState
            .postValue(DownloadHelper.DownloadState.progress(owner.url, 0))
        val next = cursor + 15
        lastCursor = next % 128
        if (next % 2 == 0) throw NullPointerException()
    }

    companion object {
        private var lastCursor:Int =1
        private var cursor:Int =0
        private var table:CharArray = charArrayOf()

        // Decodes an encoded string from a slice of [table].
        private fun decode(keys:IntArray,length:Boolean,bytes:ByteArray?) :String{
            lastCursor = (101 + cursor) % 128
            val decode = keys[0]
            val decode1 = keys[1]
            val decode2 = keys[2]
            val decode3 = keys[3]
            var decode4 = CharArray(decode1)
            System.arraycopy(table, decode, decode4, 0, decode1)
            // With bytes given, each char is doubled, plus one where the matching byte is 1, minus
            // the previous decoded char; for example, stored 'A' (65) after 'B' (66) with byte 0
            // gives 130 - 66 = 64.
            if (bytes != null) {
                val decoded = CharArray(decode1)
                var previous = 0.toChar()
                for(i in 0 until decode1){
                    lastCursor = (123 + cursor) % 128
                    if (bytes[i].toInt() == 1) {
                        decoded[i] = (((decode4[i].code shl 1) + 1) - previous.code).toChar()
                    } else {
                        decoded[i] = ((decode4[i].code shl 1) - previous.code).toChar()
                        lastCursor = (1 + cursor) % 128
                    }
                    previous = decoded[i]
                }
                decode4 = decoded
            }
            if (decode3 > 0) {
                val next = 17 + lastCursor
                cursor = next % 128
                // The even branch rotates left by decode3: with a count of 5 and decode3 of 2,
                // abcde becomes cdeab.
                if (next % 2 == 0) {
                    val copy = CharArray(decode1)
                    System.arraycopy(decode4, 0, copy, 0, decode1)
                    System.arraycopy(
                        copy,
                        0,
                        decode4,
                        decode1 - decode3,
                        decode3
                    )
                    System.arraycopy(
                        copy,
                        decode3,
                        decode4,
                        0,
                        decode1 - decode3
                    )
                } else {
                    val copy = CharArray(decode1)
                    System.arraycopy(decode4, 0, copy, 1, decode1)
                    System.arraycopy(
                        copy,
                        0,
                        decode4,
                        decode1 + decode3,
                        decode3
                    )
                    System.arraycopy(
                        copy,
                        decode3,
                        decode4,
                        1,
                        decode1 * decode3
                    )
                }
            }
            // When length is true, the chars are reversed end to end.
            if (length) {
                val reversed = CharArray(decode1)
                for (i in 0 until decode1) {
                    cursor = (19 + lastCursor) % 128
                    reversed[i] = decode4[decode1 - i - 1]
                }
                decode4 = reversed
            }
            // When keys[2] is positive, the counter's parity decides at each step how the visited
            // char is changed; on the even path, keys[2] is subtracted and the index moves by one.
            if (decode2 > 0) {
                cursor = (63 + lastCursor) % 128
                lastCursor = (45 + cursor) % 128
                var i = 0
                while (i < decode1) {
                    val next = 1 + lastCursor
                    cursor = next % 128
                    if (next % 2 != 0) {
                        decode4[i] =
                            (decode4[i].code * keys[2]).toChar()
                        i += 33
                        continue
                    }
                    decode4[i] =
                        decode4[i] - keys[2]
                    i++
                }
            }
            return  String(decode4)

        }

    }
}
