package common

import android.util.Log

/**
 * Log helpers: format/formatLog build a line as LogFormatter does; logError and e write an error to logcat.
 */
object LogUtils {

    @JvmStatic
    fun format(message: String?): String = LogFormatter.format(message)

    @JvmStatic
    fun formatLog(message: String?): String = LogFormatter.format(message)

    @JvmStatic
    fun logError(tag: String?, message: String?) {
        Log.e(tag, message.toString())
    }

    /** Writes only when [enabled] is true. */
    @JvmStatic
    fun e(tag: String?, message: String?, enabled: Boolean?) {
        if (enabled == true) {
            Log.e(tag, message.toString())
        }
    }
}
