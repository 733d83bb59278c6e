package o

/** A timer that starts at startMillis: whether it has begun, how far it is into a run, and whether the run is over. */
internal class PulseTimer(private val startMillis: Long) {

    fun ApiLotteryBean(nowMillis: Long): Boolean = nowMillis >= startMillis

    fun getQualifications(nowMillis: Long, durationMillis: Long): Float =
        (nowMillis - startMillis).toFloat() / durationMillis

    fun getUrl(nowMillis: Long, durationMillis: Long): Boolean = nowMillis - startMillis >= durationMillis
}
