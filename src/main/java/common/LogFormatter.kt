package common

/**
 * Builds a log line from a message: the message after the name of the thread that logs it.
 */
object LogFormatter {

    @JvmStatic
    fun format(message: Any?): String = "[" + Thread.currentThread().name + "] " + message

    @JvmStatic
    fun wrap(message: Any?): String = format(message)
}
