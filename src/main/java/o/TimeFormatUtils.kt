/*
 * Turns the time elapsed between two millisecond timestamps into a localized "ago" text, falling
 * back to a calendar date once seven days or more have passed.
 */
package o

import com.galleza.lovemoons.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How long ago [time] was, seen at [now] (both ms): the liked list's row times (o/LikedCardViewHolder). */
object TimeFormatUtils {

    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    fun formatSince(now: Long, time: Long): String {
        val res = AppContextHolder.getContext().resources
        val gone = now - time
        // Uses integer division, so 150000 ms gives 2 minutes and 47 hours gives 1 day. A time
        // later than now makes gone negative, which shows as just now.
        return when {
            gone < MINUTE -> res.getString(R.string.time_since_just_now)
            gone < HOUR -> res.getString(R.string.time_since_minutes, gone / MINUTE)
            gone < DAY -> res.getString(R.string.time_since_hours, gone / HOUR)
            gone < 7 * DAY -> res.getString(R.string.time_since_days, gone / DAY)
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
        }
    }
}
