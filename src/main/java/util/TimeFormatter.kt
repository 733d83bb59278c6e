package util

import java.util.Date

/** Shows a post's or a comment's time (CommentData, the notice list): date and minute. */
class TimeFormatter {

    fun format(date: Date): String = o.TimeFormatter.formatMinute(date.time)

    companion object {
        @JvmStatic
        val instance = TimeFormatter()
    }
}
