/*
 * Receives the URL produced by the log upload manager, logs it at debug level, and reports
 * non-blank URLs to the server through LogReportModel. The text for both the log message and the
 * subscriber is built at runtime by decode, which shifts, rotates and optionally reverses a char
 * array.
 */
package o

import android.graphics.PixelFormat
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.LogReportModel
import com.quavatro.ingkee.log.upload.manager.LogUploadManager
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.network.http.DefaultSubscriber

/**
 * 日志上传回调
 */
internal object LogUploadCallback : LogUploadManager.UploadUrlCallback {

    override fun onUrl(url: String?) {
        IKLog.d(decode((ViewConfiguration.getFadingEdgeLength() shr 16) + 3, CharArray(0), TextUtils.getOffsetBefore("", 0) + 13, TextUtils.equals("",""),22703 - ((Process.getThreadPriority(0) + 20) shr 6)).intern() + url)
        // Null or blank URLs stop here, after logging, so only a usable URL is reported.
        if (url == null || url.isBlank()) return
        LogReportModel().uploadLogURL(url).subscribe(DefaultSubscriber(decode((Process.myTid() shr 22) + 4, CharArray(0), View.resolveSizeAndState(0, 0, 0) + 9, PixelFormat.formatHasAlpha(0),28274 - TextUtils.indexOf("",'0',0,0)).intern()))
    }

    /**
     * Builds a string of length chars from source in three steps: it adds offset to each char and
     * subtracts key, then rotates the array left by shift when shift is positive, then reverses it
     * when reverse is true.
     */
    private fun decode(shift: Int, source: CharArray, length: Int, reverse: Boolean, offset: Int): String {
        //shift each char by offset and key
        var chars: CharArray = CharArray(length)
        for (index in 0 until length) {
            chars[index] = source[index] + offset
            chars[index] = chars[index] - key
        }

        //rotate left by shift
        if (shift > 0) {
            val timingChars = CharArray(length)
            System.arraycopy(chars, 0, timingChars, 0, length)
            // For example, with length 4 and shift 1, "abcd" becomes "bcda": the first shift chars
            // move to the end.
            val remaining = length - shift
            System.arraycopy(timingChars, 0, chars, remaining, shift)
            System.arraycopy(timingChars, shift, chars, 0, remaining)
        }

        //reverse order
        if (reverse) {
            val timingChars = CharArray(length)
            for (index in 0 until length) {
                timingChars[index] = chars[length - index - 1]
            }
            chars = timingChars
        }

        //return decrypt char array
        return String(chars)
    }

    /**
     * Read only by decode, where it is subtracted from every char.
     */
    private var key = 82
}
