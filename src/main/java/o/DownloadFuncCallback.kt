/*
 * Relays one FileDownloader task's events to DownloadHelper.downloadState. Each callback first
 * logs the task's url, plus its progress or failure details, with IKLog. Then, unless the owning
 * DownloadFunc is marked cached, it posts a DownloadState for that url: progress as a whole
 * percent, completion as 100, failure as -1 with a message. The log labels are built at run time
 * by the companion's decode from a shared char table. The callbacks and decode also step the
 * companion-wide cursor and lastCursor counters.
 */
package o

import android.content.ClipDescription
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent

import com.quavatro.ingkee.logger.IKLog

/**
 * owner is read only for its cached flag; when it is set, every callback still logs but returns
 * before posting anything.
 */
internal class DownloadFuncCallback(private val owner: DownloadFunc) : DownloadListener() {
    override fun onUpdate(result: DownloadTask?) {
        val builder = StringBuilder()
            .append(decode(intArrayOf(), !Gravity.isVertical(0), null).intern())
        var url: String? = null
        if (result != null) {
            val next = cursor + 55
            lastCursor = next % 128
            url = result.url
            if (next % 2 == 0) throw NullPointerException()
        }
        // When the task is null, url stays null and StringBuilder appends the text "null" to the
        // log line.
        builder.append(url)
            .append(decode(intArrayOf(), TextUtils.isGraphic(""), byteArrayOf()).intern())
        var progress: Float? = null
        if (result != null) {
            val next = lastCursor + 25
            cursor = next % 128
            progress = result.progress
            if (next % 2 != 0) throw NullPointerException()
        }
        IKLog.d(builder.append(progress).toString())
        // Posting happens only for a non-null task, since the state is keyed by the task's url.
        if(result !=null){
            val next = cursor + 67
            lastCursor = next % 128
            if (next % 2 == 0) throw ArithmeticException("/ by zero")
            if(owner.cached) return
            val taskUrl: String = result.url
            // progress is a 0..1 fraction, so 100 * 0.375 = 37.5 truncates to 37; the percent
            // rounds down and reaches 100 only at exactly 1.0.
            DownloadHelper.downloadState.postValue(DownloadHelper.DownloadState.progress(taskUrl, (100 * result.progress).toInt()))
        }
    }

    override fun onError(
        result: DownloadTask?,
        status: String?,
        exception: Exception?
    ) {
        val builder = StringBuilder()
            .append(decode(intArrayOf(), !ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern())
        var url: String? = null
        if (result != null) {
            cursor = (lastCursor + 105) % 128
            url = result.url
        }
        IKLog.d(
            builder.append(url)
                .append(decode(intArrayOf(), PhoneNumberUtils.isWellFormedSmsAddress(""), byteArrayOf()).intern())
                .append(status)
                .append(decode(intArrayOf(), PhoneNumberUtils.isVoiceMailNumber(""), byteArrayOf()).intern())
                .append(exception).toString()
        )
        // A null task is logged but nothing is posted, as there is no url to key a failed state
        // by.
        if(result ==null) return
        cursor = (lastCursor + 61) % 128
        if(owner.cached) return
        val taskUrl: String = result.url
        // The message comes from the status text first, then the exception's message, then a
        // decoded fallback label, so the posted error is never null.
        var message = status
        if (message == null) {
            if (exception != null) {
                val next = lastCursor + 119
                cursor = next % 128
                message = exception.message
                if (next % 2 != 0) throw ArithmeticException("/ by zero")
            }
        }
        if (message != null) {
            cursor = (lastCursor + 119) % 128
        } else {
            message = decode(intArrayOf(), KeyEvent.metaStateHasNoModifiers(0), byteArrayOf()).intern()
        }
        // failed() records progress -1, which is how observers tell this state from a progress
        // update.
        DownloadHelper.downloadState.postValue(DownloadHelper.DownloadState.failed(taskUrl, message))
    }

    override fun onComplete(result: DownloadTask?) {
        val builder = StringBuilder()
            .append(decode(intArrayOf(), !KeyEvent.metaStateHasNoModifiers(0), byteArrayOf()).intern())
        var url: String? = null
        if (result == null) {
            cursor = (lastCursor + 37) % 128
        } else {
            url = result.url
        }
        IKLog.d(builder.append(url).toString())
        // As in onError, a null task ends here after logging.
        if(result ==null) return
        val next = cursor + 11
        lastCursor = next % 128
        if (next % 2 == 0) throw NullPointerException()
        if(owner.cached) return
        val taskUrl: String = result.url
        // Completion is posted as an ordinary progress state of 100, so observers see a finished
        // download only through that value.
        DownloadHelper.downloadState.postValue(DownloadHelper.DownloadState.progress(taskUrl, 100))
        lastCursor = (cursor + 91) % 128
    }

    companion object {
        /**
         * Both counters start at 1 and 0 and are kept within 0..127 by every update's modulo 128.
         */
        private var lastCursor:Int =1
        private var cursor:Int =0
        private var table:CharArray = charArrayOf()

        // Decodes an encoded string from a slice of [table].
        private fun decode(keys:IntArray,length:Boolean,bytes:ByteArray?) :String{
            lastCursor = (43 + cursor) % 128

            // keys carries four ints: the start offset into table, the length of the slice, an
            // amount subtracted from every char, and a rotation count.
            val decode = keys[0]
            val decode1 = keys[1]
            val decode2 = keys[2]
            val decode3 = keys[3]
            var decode4 = CharArray(decode1)
            System.arraycopy(table, decode, decode4, 0, decode1)
            // With bytes given, each char becomes twice its code, plus one where the matching byte
            // is 1, minus the previous output char; for example, code 65 with byte 0 and no
            // previous char gives 130.
            if (bytes != null) {
                lastCursor = (13 + cursor) % 128
                val decoded = CharArray(decode1)
                lastCursor = (11 + cursor) % 128

                var previous = 0.toChar()
                for(i in 0 until decode1){
                    cursor = (35 + lastCursor) % 128
                    if (bytes[i].toInt() == 1) {
                        decoded[i] = (((decode4[i].code shl 1) + 1) - previous.code).toChar()
                    } else {
                        decoded[i] = ((decode4[i].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[i]
                }
                decode4 = decoded
            }
            // This rotates left by decode3: "abcde" with decode3 = 2 puts "ab" at the end and
            // "cde" at the front, giving "cdeab".
            if (decode3 > 0) {
                val copy = CharArray(decode1)
                System.arraycopy(decode4, 0, copy, 0, decode1)
                System.arraycopy(copy, 0, decode4, decode1 - decode3, decode3)
                System.arraycopy(copy, decode3, decode4, 0, decode1 - decode3)
            }
            // The flag reverses the whole slice after the rotation.
            if (length) {
                val reversed = CharArray(decode1)
                for (i in 0 until decode1) {
                    reversed[i] = decode4[decode1 - i - 1]
                }
                decode4 = reversed
            }
            // A positive keys[2] is subtracted from each char code as the last step.
            if (decode2 > 0) {
                for (i in 0 until decode1) {
                    decode4[i] = decode4[i] - keys[2]
                }
            }
            return  String(decode4)

        }

    }
}
