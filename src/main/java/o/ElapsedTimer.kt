/*
 * Measures time since a fixed start as a fraction of a given duration.
 */
package o

internal class ElapsedTimer(private val startTime: Long) {

    fun isOverRatio(now: Long, duration: Long): Boolean {
        return (elapsedRatio(now, duration) > 1)
    }

    fun elapsedRatio(now: Long, duration: Long): Float {
        // For example, start 100, now 150 and duration 200 give 0.25.
        return (now - startTime).toFloat() / duration.toFloat()
    }

    fun isAfterStart(now: Long): Boolean {
        return (now > startTime)
    }
}
