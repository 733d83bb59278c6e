package o

/** A timer that starts at startMillis: whether it has begun, how far it is into a run, and whether the run is over. */
internal class PulseTimer(private val startMillis: Long) {

    fun hasBegun(nowMillis: Long): Boolean = nowMillis >= startMillis

    fun fraction(nowMillis: Long, durationMillis: Long): Float =
        (nowMillis - startMillis).toFloat() / durationMillis

    fun isOver(nowMillis: Long, durationMillis: Long): Boolean = nowMillis - startMillis >= durationMillis
}
